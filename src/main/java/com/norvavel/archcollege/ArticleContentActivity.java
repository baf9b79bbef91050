/*
 * Shows one article in a WebView. getArticleContent fetches the article by id through t.a with a
 * request built by aj.a, writes its counts to the reply, share and collect buttons, and loads the
 * link it returns. mContents is a stack of fetched entries: the buttons, sharing and back
 * navigation all act on its top entry, and back navigation pops it in step with WebView history
 * while a page snapshot slides away. A bottom bar slides in and out in response to vertical drags
 * and reaching the end of the page, coordinated through mVstate and isBottomViewHide. Page links
 * carrying "##" markers open the image viewer, another article or an outside view instead of
 * loading.
 */
package com.norvavel.archcollege;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.archcollege.yilutong.R;
import com.architecture.c.b;
import com.architecture.e.LoadDialog;
import com.architecture.e.c;
import com.architecture.e.e;
import com.architecture.g.ab;
import com.architecture.g.af;
import com.architecture.g.ag;
import com.architecture.g.ah;
import com.architecture.g.aj;
import com.architecture.g.s;
import com.architecture.g.t;
import com.architecture.g.y;
import com.architecture.g.z;
import com.architecture.widget.ArticleWebView;
import com.architecture.widget.RoundProgressBar;
import com.architecture.widget.swipeback.SwipeBackActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Stack;

/**
 * Passing this to mShareDialog as an e in onCreate connects the dialog to the six share methods
 * below, and each of those forwards one of the SHARE_ codes to share().
 */
public class ArticleContentActivity extends SwipeBackActivity implements
		View.OnClickListener, e {
	public static final String TAG = "ArticleContentActivity";
	/**
	 * These codes only select a branch in share(), so their values just need to be distinct.
	 */
	private static final int SHARE_WECHAT = 0x0001;
	private static final int SHARE_WECHAT_MOMENTS = 0x0002;
	private static final int SHARE_WEIBO = 0x0003;
	private static final int SHARE_QQ = 0x0004;
	private static final int SHARE_QZONE = 0x0005;
	private static final int SHARE_COPY_URL = 0x0006;

	ArticleWebView mWebView;
	TextView mTvBtnReply, mTvBtnShare, mTvBtnCollect;
	RoundProgressBar mNumberProBar;
	private View mViewBottom;
	ImageView mIvAnimImg;
	private String mArticleId;
	/**
	 * 1001 is also the fallback onCreate uses when the intent has no "type". The value is
	 * forwarded unchanged to ReplyActivity.
	 */
	private int mArticleType = 1001;
	/**
	 * getArticleContent pushes one entry per fetch, shouldOverrideUrlLoading pushes copies of the
	 * top entry, and gobackWebView pops. Callers read the top with peek.
	 */
	Stack<b> mContents = new Stack<b>();
	LoadDialog mLoadDialog = LoadDialog.a();
	private c mShareDialog = c.a();

	// 按下时的Y坐标
	float mWebViewLastDownY;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_content);

		// The dialog is registered before any click can reach it, so its share buttons can call
		// back into this activity.
		mShareDialog.a((e) this);
		mArticleId = getIntent().getStringExtra("id");
		mArticleType = getIntent().getIntExtra("type", 1001);
		mViewBottom = findViewById(R.id.layoutBottom);
		mNumberProBar = findViewById(R.id.rpb);
		mIvAnimImg = findViewById(R.id.ivAnimImg);
		mTvBtnReply = findViewById(R.id.tvBtnReply);
		mTvBtnShare = findViewById(R.id.tvBtnShare);
		mTvBtnCollect = findViewById(R.id.tvBtnCollect);
		s.b(mTvBtnReply);
		s.b(mTvBtnShare);
		s.b(mTvBtnCollect);

		mTvBtnReply.setOnClickListener(this);
		mTvBtnShare.setOnClickListener(this);
		mTvBtnCollect.setOnClickListener(this);
		findViewById(R.id.ivBack).setOnClickListener(this);


		mWebView = findViewById(R.id.wv);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebViewClient(mWebViewClient);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Lower values are ignored so the bar never moves backwards within a load.
				// getArticleContent resets it to 0 before each fetch.
				if(newProgress > mNumberProBar.getProgress())
					mNumberProBar.setProgress(newProgress);
				// Once the bar is hidden here, it becomes visible again only in getArticleContent.
				if (newProgress == 100) {
					mNumberProBar.setVisibility(View.GONE);
				}
			}
		});
		mWebView.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The two Y values are compared on up. For a down at 500 and an up at 400, 500 -
				// 400 = 100 > 60, so the bar hides. For a down at 400 and an up at 500, the bar
				// shows.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mWebViewLastDownY = event.getY();
					break;

				case MotionEvent.ACTION_UP:
					float actionUpTopY = event.getY();

					if (isBottomViewHide) {
						if (actionUpTopY - mWebViewLastDownY > 60)
							showBottomView();
					}

					// One gesture cannot trigger both branches. The two differences have opposite
					// signs, so they cannot both exceed 60.
					if (!isBottomViewHide) {
						if (mWebViewLastDownY - actionUpTopY > 60)
							hideBottomView();
					}

					break;
				}

				// Returning false leaves the event to the WebView, so scrolling and link taps
				// still work.
				return false;
			}
		});

		// 滑动到底部自动显示底部栏
		mWebView.a(new com.architecture.widget.OnScrollChangedListener() {

			@Override
			public void onSChanged(int l, int t, int oldl, int oldt) {
				// Distance left to scroll in pixels: content height scaled by zoom, minus the
				// bottom edge of the visible area. For example, height 2000 at scale 1.5 gives
				// 3000; a view 800 high scrolled to 2200 leaves 0. The bar is shown once less
				// than 1 px is left.
				float top = mWebView.getContentHeight()
						* mWebView.getScale()
						- (mWebView.getHeight() + mWebView.getScrollY());
				if (top < 1) {
					showBottomView();
				}
			}
		});

		getArticleContent(mArticleId);
	}

	// 可否显示底部bar状态
	enum BottomViewState {
		STOP, MOVING
	}

	/**
	 * mVstate is set to MOVING when a slide animation starts and back to STOP when it ends. Both
	 * bar methods refuse to start a slide while it is MOVING.
	 */
	BottomViewState mVstate = BottomViewState.STOP;

	/**
	 * This flag is set before the animation runs, so it holds the target position rather than
	 * where the bar currently is.
	 */
	boolean isBottomViewHide = false;

	final void showBottomView() {
		// A request that arrives while the bar is shown or animating is dropped, and
		// isBottomViewHide is then left unchanged.
		if (mVstate != BottomViewState.MOVING && isBottomViewHide) {
			isBottomViewHide = false;
			// The bar slides from titlebar_height below its rest position back to 0.
			// hideBottomView uses the same dimension, so the bar travels the same distance in both
			// directions.
			ObjectAnimator animator = ObjectAnimator.ofFloat(
					mViewBottom,
					"translationY",
					getResources().getDimension(R.dimen.titlebar_height), 0.f);
			animator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
					mVstate = BottomViewState.MOVING;
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					mVstate = BottomViewState.STOP;
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			animator.setDuration(300).start();
		}

	}

	/**
	 * Only mVstate is tested here. The touch listener checks isBottomViewHide itself before
	 * calling this method.
	 */
	final void hideBottomView() {
		if (mVstate != BottomViewState.MOVING) {
			isBottomViewHide = true;
			ObjectAnimator animator = ObjectAnimator
					.ofFloat(mViewBottom,
							"translationY",
							0.f,
							getResources().getDimension(
									R.dimen.titlebar_height));
			animator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator arg0) {
					mVstate = BottomViewState.MOVING;
				}

				@Override
				public void onAnimationRepeat(Animator arg0) {
				}

				@Override
				public void onAnimationEnd(Animator arg0) {
					mVstate = BottomViewState.STOP;
				}

				@Override
				public void onAnimationCancel(Animator arg0) {

				}
			});
			animator.setDuration(300).start();
		}
	}

	/**
	 * 获取文章内容
	 * */
	final void getArticleContent(String id) {
		// The bar is reset to 0 here because onProgressChanged only ever raises it.
		mNumberProBar.setProgress(0);
		mNumberProBar.setVisibility(View.VISIBLE);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// The ag.d("is_logined") result decides whether member_id is sent. LinkedHashMap keeps ID
		// ahead of member_id in insertion order.
		boolean isLogined = ag.d("is_logined");
		params.put("ID", id);
		if (isLogined)
			params.put("member_id", ag.a().a());
		t.a(aj.a("getPostsList", "getPostsList", params),
				new y() {

					@Override
					public void onSuccess(String result) {

						// An empty result does nothing: no message is shown, nothing is pushed and
						// nothing is loaded.
						if (!TextUtils.isEmpty(result)) {
							b article = ab
									.j(ab.a(result));
							if (article == null) {
								ah.a("请求失败");
							} else {
								mTvBtnReply.setText("" + article.d());
								mTvBtnShare.setText("" + article.e());
								mTvBtnCollect.setText("" + article.f());
								setCollect(article.c());

								// Each successful fetch adds an entry. Opening a linked article
								// through "article##" makes the size 2, which turns on the
								// back-navigation path.
								mContents.push(article);

								showBottomView();
								// 文章返回是一个链接，直接加载链接
								if (!isActivityDestory)
									mWebView.loadUrl(article.b());
							}

						}
					}

					@Override
					public void onFail(String msg) {
						mNumberProBar.setVisibility(View.GONE);
						ah.a("请求失败");
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			// Back needs both WebView history and at least two entries. With only the first
			// article loaded, the activity finishes even if the page has history.
			if (mWebView.canGoBack() && mContents.size() >= 2)
				gobackWebView();
			else
				finish();
			break;
		case R.id.tvBtnReply:
			replyBtnClick();
			break;

		case R.id.tvBtnShare:
			mShareDialog.a((Context) this);
			break;

		case R.id.tvBtnCollect:
			// collectBtnClick peeks at the stack, so an article must already be loaded.
			if (!mContents.isEmpty()) {
				collectBtnClick();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 收藏按钮点击
	 */
	private void collectBtnClick() {
		boolean isLogin = ag.d("is_logined");
		// The request needs both the flag and a non-null ag.a().a(). If either is missing, the
		// message "请先登录" is shown and LoginActivity is opened.
		if (isLogin && ag.a().a() != null) {
			mLoadDialog.a(this);
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("action", "favor");
			params.put("id", mContents.peek().a());
			params.put("uid", ag.a().a());
			t.a(aj.a("index",
					"setInfoAction", params),
					new y() {

						@Override
						public void onSuccess(String result) {
							mLoadDialog.b();
							String status_code = ab.a(result)
									.a();
							// "000" means success, and the message text then decides the change.
							// "收藏成功" adds 1 to f(). "取消收藏" subtracts 1, floored at 0, so a count
							// of 0 stays 0. Any other message is only shown.
							if ("000".equals(status_code)) {
								String message = (String) ab
										.a(result).c();
								ah.a(message);
								b article = mContents.peek();
								if ("收藏成功".equals(message)) {
									article.a(true);
									setCollect(true);
									article.c(article.f() + 1);
									mTvBtnCollect.setText("" + article.f());
								}
								if ("取消收藏".equals(message)) {
									article.a(false);
									setCollect(false);
									article.c(article.f() - 1 < 0 ? 0 : article
											.f() - 1);
									mTvBtnCollect.setText("" + article.f());
								}

							} else {
								ah.a(ab
										.a(result).b());
							}
						}

						@Override
						public void onFail(
								String msg) {
							mLoadDialog.b();
							ah.a("操作失败，请重试");
						}
					});
		} else {
			ah.a("请先登录");
			startActivity(new Intent(this,
					LoginActivity.class));
		}
	}

	/**
	 * 评论按钮点击
	 */
	private void replyBtnClick() {
		if (!mContents.isEmpty()) {
			Intent intent = new Intent(this,
					ReplyActivity.class);
			// The id comes from the top entry. The type is the one from the launching intent, not
			// from the article.
			intent.putExtra("id", mContents.peek().a());
			intent.putExtra("type", mArticleType);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// The system back key follows the same rule as ivBack.
		if (mWebView.canGoBack() && mContents.size() >= 2)
			gobackWebView();
		else
			super.onBackPressed();
	}

	/**
	 * 返回到上一页
	 */
	private void gobackWebView() {
		// The snapshot is taken before the cache is turned off. The overlay covers the WebView
		// while goBack runs underneath. After 600 ms the overlay slides right by the screen width
		// over 300 ms.
		int screenWidth = ag.b("screen_width");
		// 获取快照
		mWebView.setDrawingCacheEnabled(true);
		final Bitmap bitmap = Bitmap.createBitmap(mWebView.getDrawingCache());
		mWebView.setDrawingCacheEnabled(false);

		mIvAnimImg.setImageBitmap(bitmap);
		mIvAnimImg.setVisibility(View.VISIBLE);
		mWebView.goBack();

		final TranslateAnimation animation = new TranslateAnimation(0,
				screenWidth, 0, 0);
		animation.setDuration(300);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				showBottomView();
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				mIvAnimImg.setVisibility(View.GONE);
				mIvAnimImg.setImageBitmap(null);
				// The bitmap is recycled only after the image view has dropped it, so the view no
				// longer draws a recycled bitmap.
				bitmap.recycle();
			}
		});
		mIvAnimImg.postDelayed(new Runnable() {

			@Override
			public void run() {
				mIvAnimImg.startAnimation(animation);
			}
		}, 600);
		// The stack is popped immediately, not when the animation ends. The buttons then show the
		// new top entry's counts and collected state.
		mContents.pop();
		if (!mContents.empty()) {
			mTvBtnReply.setText("" + mContents.peek().d());
			mTvBtnShare.setText("" + mContents.peek().e());
			mTvBtnCollect.setText("" + mContents.peek().f());
			setCollect(mContents.peek().c());
		}
	}

	/**
	 * 设置是否收藏，更换drawableleft图标
	 */
	final void setCollect(boolean isCollect) {
		Resources resources = getResources();
		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// first to the drawable's minimum size.
		Drawable drawable = isCollect ? resources
				.getDrawable(R.drawable.icon_collected_article) : resources
				.getDrawable(R.drawable.icon_uncollected_article);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		mTvBtnCollect.setCompoundDrawables(drawable, null, null, null);
	}

	@Override
	public void shareWechat() {
		share(SHARE_WECHAT);
	}

	@Override
	public void shareWechatMoments() {
		share(SHARE_WECHAT_MOMENTS);
	}

	@Override
	public void shareWeibo() {
		share(SHARE_WEIBO);
	}

	@Override
	public void shareQQ() {
		share(SHARE_QQ);
	}

	@Override
	public void shareQzone() {
		share(SHARE_QZONE);
	}

	@Override
	public void copyUrl() {
		share(SHARE_COPY_URL);
	}

	/**
	 * 分享
	 */
	private void share(int type) {
		// 文章尚未加载时无可分享内容
		if (mContents.isEmpty())
			return;
		mLoadDialog.a(this);
		b article = mContents.peek();
		// The regex escapes "?", so only the literal "?app=1" is removed. For example
		// "p.html?app=1" becomes "p.html", while "&app=1" is left in place.
		String url = article.b().replaceAll("\\?app=1", "");
		switch (type) {
		case SHARE_WECHAT:
			// The loading dialog stays up until a mShareListener callback closes it. The Weibo
			// call is the only one that does not pass article.i().
			af.c(0, this,
					article.h(), article.i(), url, article.g(),
					mShareListener);
			break;
		case SHARE_WECHAT_MOMENTS:
			af.d(0, this,
					article.h(), article.i(), url, article.g(),
					mShareListener);
			break;
		case SHARE_WEIBO:
			af.a(0, this,
					article.h(), url, article.g(), mShareListener);
			break;
		case SHARE_QQ:
			af.a(0, this,
					article.h(), article.i(), url, article.g(),
					mShareListener);
			break;
		case SHARE_QZONE:
			af.b(0, this,
					article.h(), article.i(), url, article.g(),
					mShareListener);
			break;
		case SHARE_COPY_URL:
			// Copying the link has no listener callback, so the dialog is closed right here.
			mLoadDialog.b();
			com.architecture.g.b.a(this, url);
			ah.a("链接已复制至剪粘板");
			break;
		}

	}

	// 加载webview
	private WebViewClient mWebViewClient = new WebViewClient() {
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		};

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			z.c(TAG, "shouldOverrideUrlLoading url=" + url);
			if (url == null)
				return super.shouldOverrideUrlLoading(view, url);

			// 判断路径中的ID，根据不同跳转类型进行页面跳转
			else if (url.contains("image##")) {
				// image##imageid##url&url&url&url 需要显示的图片url，&分割
				String[] bodys = url.split("##");
				// For "image##3##a.jpg&b.jpg", bodys is [image, 3, a.jpg&b.jpg]. The last part
				// splits on "&" into two image URLs.
				int imageId;
				String[] urls = bodys[bodys.length - 1].split("&");
				ArrayList<String> images = new ArrayList<String>();
				for (String img : urls) {
					images.add(img);
				}
				Intent intent = new Intent(ArticleContentActivity.this,
						ShowImageActivity.class);
				intent.putStringArrayListExtra("url", images);
				try {
					// The number is treated as 1-based, so 3 gives item 2, and 0 or a negative
					// number gives 0. If it is not a number, the item extra is simply left out.
					imageId = Integer.parseInt(bodys[1]) - 1 >= 0 ? Integer
							.parseInt(bodys[1]) - 1 : 0;
					intent.putExtra("item", imageId);
				} catch (Exception e) {
				}

				startActivity(intent);
			} else if (url.contains("article##")) {
				// article##articleid 需要显示的文章ID
				String[] bodys = url.split("##");
				// bodys[1] is the text between the first and second "##". For "article##42" it is
				// "42", which is fetched and pushed like any article.
				String articleId = bodys[1];
				getArticleContent(articleId);
			} else if (url.contains("other##")) {
				// ohter##otherurl 其他网页url
				String[] bodys = url.split("##");
				// The last "##" segment is used as the URI and handed to the system as
				// ACTION_VIEW.
				String other = bodys[bodys.length - 1];
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(other));
				startActivity(intent);
			} else {
				// 不包含以上标识，则默认加载url
				// Past a linked article, each new history entry gets a stack entry for back.
				if (mContents.size() >= 2)
					mContents.push(mContents.peek());
				// The default returns false, so the WebView loads the URL itself.
				return super.shouldOverrideUrlLoading(view, url);
			}
			// Returning true for all three marker kinds stops the WebView from trying to load the
			// marker URL.
			return true;
		};
	};

	boolean isActivityDestory = false;

	@Override
	protected void onDestroy() {
		isActivityDestory = true;
		mWebView.destroy();
		super.onDestroy();
	}

	/**
	 * Each callback closes the dialog opened in share(). Only a completed share is reported to the
	 * server, through shareSuccess.
	 */
	private PlatformActionListener mShareListener = new PlatformActionListener() {

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			mLoadDialog.b();
			shareFail();
		}

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> result) {
			mLoadDialog.b();
			shareSuccess(mContents.peek().a());
		}

		@Override
		public void onCancel(Platform platform, int action) {
			mLoadDialog.b();
		}
	};

	/**
	 * The server reports the share under "postshow"/"postshows". On "000" the top entry's e() goes
	 * up by 1 and the share button is refreshed. A failure is ignored.
	 */
	final void shareSuccess(final String aid) {
		z.c(TAG, "shareSuccess");
		ah.a("分享成功");
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("ID", aid);
		t.a(
				aj.a("postshow", "postshows", params),
				new y() {

					@Override
					public void onSuccess(String result) {

						String status_code = ab.a(result)
								.a();// 状态码
						if ("000".equals(status_code)) {
							// 数据请求成功
							b article = mContents.peek();
							article.b(article.e() + 1);
							mTvBtnShare.setText("" + article.e());
						}
					}

					@Override
					public void onFail(String msg) {
					}
				});
	}

	@Override
	protected boolean letSystemBarTranslucent() {
		// Returning true asks the base activity to make the system bars translucent on this page.
		return true;
	}

	final void shareFail() {
		z.c(TAG, "shareFail");
		ah.a("分享失败");
	}

	@Override
	protected String setYouMengPageName() {
		return "文章页面";
	}

}
