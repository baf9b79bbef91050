/*
 * End-to-end Robolectric tests of the screens against the in-memory ApiServer, which starts once
 * per class and is reached through the api.url property that aj reads. Because t delivers replies
 * by posting to the main looper from another thread, the helpers poll with await and run queued
 * main-looper tasks until a condition holds. Server counts persist across tests, so each count a
 * test asserts on belongs to an article that no other test changes.
 */
package com.norvavel.archcollege;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import com.archcollege.yilutong.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;
import java.util.concurrent.Callable;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system pick a free port; start returns the port it chose.
		System.setProperty("api.url", "http://127.0.0.1:" + new ApiServer().start(0) + "/");
	}

	@After
	public void idle() {
		// After every test, this advances the main-looper clock by 3.1 s, past the 3000 ms banner
		// delay, so any queued timed tasks run; mainScreen also calls it to force one banner turn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
	}

	static void await(Callable<Boolean> done) throws Exception {
		// Polls every 5 ms for up to 5 s and fails the test on timeout; each pass runs the tasks
		// already queued on the main looper, so replies posted by t get delivered.
		for (long end = System.currentTimeMillis() + 5000; !done.call(); Thread.sleep(5)) {
			assertTrue(System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup drives the activity through create, start and resume, so the requests made in
		// onCreate are already sent.
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	static ArticleContentActivity open(String id) throws Exception {
		ArticleContentActivity a = start(ArticleContentActivity.class, new Intent().putExtra("id", id));
		await(() -> !a.mContents.isEmpty());
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static MainActivity main() throws Exception {
		MainActivity m = start(MainActivity.class, new Intent());
		// Waits until all three banners and five list children have arrived.
		await(() -> m.mArrBannerData.size() == 3 && m.mList.getChildCount() == 5);
		return m;
	}

	@Test
	public void mainScreen() throws Exception {
		MainActivity m = main();
		// Child 2 must open the article with id "2".
		m.mList.getChildAt(2).performClick();
		assertEquals("2", next(m).getStringExtra("id"));
		m.letBannerPause = true;
		// Scrolling is expected to raise the titlebar alpha and to clear the pause flag set just
		// before.
		m.mScrollView.scrollTo(0, 1000);
		assertTrue(m.mTitlebar.getAlpha() > 0);
		assertFalse(m.letBannerPause);
		assertEquals("", m.getTitle());
		// Slot 0 shows the first banner, which carries the title of article 1.
		assertEquals("光之教堂", text(m, R.id.banner));
		click(m, R.id.banner);
		assertEquals(1001, next(m).getIntExtra("type", 0));
		// One turn moves to slot 1, the banner for article 2, which is expected to open with type
		// 1002.
		idle();
		click(m, R.id.banner);
		Intent intent = next(m);
		assertEquals("2", intent.getStringExtra("id"));
		assertEquals(1002, intent.getIntExtra("type", 0));
		// 3 % 4 is slot 3, past the three banners, so the click must start nothing.
		m.mCurrentPagerItem = 3;
		click(m, R.id.banner);
		assertNull(next(m));
	}

	/**
	 * Sends a down at (xy[0], xy[1]) and an up at (xy[2], xy[3]), then runs delayed main-looper
	 * work.
	 */
	void swipe(View view, float... xy) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[2], xy[3], 0));
		idle();
	}

	@Test
	public void articleScreen() throws Exception {
		// An api.url of "x" gives a URL with no scheme, so the request fails before reaching the
		// server; the previous value is returned here and restored afterwards.
		String api = System.setProperty("api.url", "x");
		var off = start(ArticleContentActivity.class, new Intent().putExtra("id", "1"));
		await(() -> "请求失败".equals(toast()));
		System.setProperty("api.url", api);
		assertFalse(off.mNumberProBar.isShown());
		ShadowToast.reset();
		// An unknown id makes the server answer with a failure.
		var bad = start(ArticleContentActivity.class, new Intent().putExtra("id", "99"));
		await(() -> "请求失败".equals(toast()));
		// Down at x 5, inside the 20 px edge zone, and up 295 px further right meets the
		// swipe-back rule.
		swipe(bad.getWindow().getDecorView(), 5, 300, 300, 300);
		assertTrue(bad.isFinishing());
		ArticleContentActivity a = open("1");
		// Article 1 starts with one reply, a share count of 0 (twice its index) and one favour,
		// which gives "1 0 1".
		assertEquals("1 0 1", text(a, R.id.tvBtnReply) + " " + text(a, R.id.tvBtnShare) + " " + text(a, R.id.tvBtnCollect));
		assertTrue(shadowOf(a.mWebView).getLastLoadedUrl().endsWith("/page/1?app=1"));
		View bar = a.findViewById(R.id.layoutBottom);
		idle();
		// Swiping up is expected to slide the bottom bar down out of view, and swiping back down
		// to restore it.
		swipe(a.mWebView, 0, 500, 0, 300);
		assertTrue(bar.getTranslationY() > 0);
		swipe(a.mWebView, 0, 300, 0, 500);
		assertEquals(0, bar.getTranslationY(), 0);
		var c = shadowOf(a.mWebView).getWebViewClient();
		// Links in the "##" form (image##item##urls joined by &, other##address, article##id) are
		// handled by the client; a plain URL such as "p" is not.
		assertTrue(c.shouldOverrideUrlLoading(a.mWebView, "image##2##u1&u2"));
		ShowImageActivity viewer = start(ShowImageActivity.class, next(a));
		assertEquals("u2", shadowOf(viewer.mWebView).getLastLoadedUrl());
		click(viewer, R.id.btnNext);
		assertEquals("u1", shadowOf(viewer.mWebView).getLastLoadedUrl());
		c.shouldOverrideUrlLoading(a.mWebView, "image##0##u1");
		assertEquals(0, next(a).getIntExtra("item", -1));
		c.shouldOverrideUrlLoading(a.mWebView, "other##http://x/");
		assertEquals("http://x/", next(a).getDataString());
		c.shouldOverrideUrlLoading(a.mWebView, "article##3");
		// Article 3 starts with a share count of 4, which shows once the new article has loaded.
		await(() -> "4".equals(text(a, R.id.tvBtnShare)));
		assertTrue(shadowOf(a.mWebView).getLastLoadedUrl().endsWith("/page/3?app=1"));
		assertFalse(c.shouldOverrideUrlLoading(a.mWebView, "p"));
		// history and size, which Robolectric's WebView lacks
		for (String u : new String[] { "1", "3", "p" })
			shadowOf(a.mWebView).pushEntryToHistory(u);
		a.mWebView.setRight(100);
		a.mWebView.setBottom(100);
		// Back steps through the pushed history: first to article 3 (share 4), then to article 1
		// (share 0), then the screen finishes.
		click(a, R.id.ivBack);
		assertEquals("4", text(a, R.id.tvBtnShare));
		click(a, R.id.ivBack);
		assertEquals("0", text(a, R.id.tvBtnShare));
		click(a, R.id.ivBack);
		assertTrue(a.isFinishing());
	}

	/**
	 * Logs in through the screen and waits for any toast, which carries the server's message on
	 * success or failure alike.
	 */
	static void login(String password) throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent());
		((TextView) login.findViewById(R.id.etAccount)).setText("demo");
		((TextView) login.findViewById(R.id.etPassword)).setText(password);
		// Clearing toasts first makes the wait below see only the new one.
		ShadowToast.reset();
		click(login, R.id.btnLogin);
		await(() -> toast() != null);
	}

	static int icon(ArticleContentActivity a) {
		// Resource id of the collect button's left drawable, which shows the favour state.
		return shadowOf(a.mTvBtnCollect.getCompoundDrawables()[0]).getCreatedFromResId();
	}

	@Test
	public void loginCollectAndReply() throws Exception {
		login("nope");
		assertEquals("账号或密码错误", toast());
		ArticleContentActivity a = open("2");
		// The failed login stored no member, so collecting is expected to ask for login and open
		// LoginActivity.
		click(a, R.id.tvBtnCollect);
		assertEquals("请先登录", toast());
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
		login("123456");
		click(a, R.id.tvBtnCollect);
		// Collecting toggles on the server: the first tap favours the article and the count
		// becomes 1, and the second tap returns it to 0.
		await(() -> "1".equals(text(a, R.id.tvBtnCollect)));
		assertEquals(R.drawable.icon_collected_article, icon(a));
		// A fresh load must report the article as collected for the logged-in member.
		assertTrue(open("2").mContents.peek().c());
		click(a, R.id.tvBtnCollect);
		await(() -> "0".equals(text(a, R.id.tvBtnCollect)));
		assertEquals(R.drawable.icon_uncollected_article, icon(a));
		click(a, R.id.tvBtnReply);
		ReplyActivity reply = start(ReplyActivity.class, next(a));
		// The server refuses an empty reply with its message; a non-empty reply closes the screen
		// and raises the count to 1.
		click(reply, R.id.btnSend);
		await(() -> "评论不能为空".equals(toast()));
		((TextView) reply.findViewById(R.id.etReply)).setText("好");
		click(reply, R.id.btnSend);
		await(reply::isFinishing);
		assertEquals("1", text(open("2"), R.id.tvBtnReply));
	}

	@Test
	public void shareAndCopyLink() throws Exception {
		ArticleContentActivity a = open("4");
		// Item 0 shares to Wechat, whose stubbed platform always reports completion; item 5 copies
		// the link.
		for (int item : new int[] { 0, 5 }) {
			click(a, R.id.tvBtnShare);
			shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
			assertEquals(item == 0 ? "分享成功" : "链接已复制至剪粘板", toast());
		}
		// Article 4 starts at share 6, and the test expects 7 after the Wechat share.
		await(() -> "7".equals(text(a, R.id.tvBtnShare)));
		assertTrue(a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString().endsWith("/page/4"));
	}
}
