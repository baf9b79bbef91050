/*
 * Reply screen. The send button posts the typed text to index/setInfoAction as a "reply" action
 * for the article named by the "id" extra. It shows the server's message and closes on status
 * "000".
 */
package com.norvavel.archcollege;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.archcollege.yilutong.R;
import com.architecture.c.a;
import com.architecture.g.ab;
import com.architecture.g.ag;
import com.architecture.g.ah;
import com.architecture.g.aj;
import com.architecture.g.t;
import com.architecture.g.y;

import java.util.LinkedHashMap;

public class ReplyActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply);
		findViewById(R.id.btnSend).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("action", "reply");
		params.put("id", getIntent().getStringExtra("id"));
		// The type extra defaults to 1001 and is sent as its decimal string.
		params.put("type", "" + getIntent().getIntExtra("type", 1001));
		// The stored member id, which is null when no member has been stored; the server's answer
		// then decides the message shown.
		params.put("uid", ag.a().a());
		// No check is made here: empty text is sent as is, and whatever message the server returns
		// is shown.
		params.put("content", ((TextView) findViewById(R.id.etReply)).getText().toString());
		t.a(aj.a("index", "setInfoAction", params), new y() {

			@Override
			public void onSuccess(String result) {
				a answer = ab.a(result);
				ah.a(answer.b());
				if ("000".equals(answer.a()))
					finish();
			}

			@Override
			public void onFail(String msg) {
				ah.a("操作失败，请重试");
			}
		});
	}
}
