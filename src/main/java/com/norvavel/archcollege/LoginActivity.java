/*
 * Login screen. The button sends the account and password to member/login and shows the server's
 * message. On status "000" it stores the returned member id and closes; a network failure shows a
 * fixed retry toast.
 */
package com.norvavel.archcollege;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.archcollege.yilutong.R;
import com.architecture.c.a;
import com.architecture.c.d;
import com.architecture.g.ab;
import com.architecture.g.ag;
import com.architecture.g.ah;
import com.architecture.g.aj;
import com.architecture.g.t;
import com.architecture.g.y;

import java.util.LinkedHashMap;

public class LoginActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		findViewById(R.id.btnLogin).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// LinkedHashMap keeps account ahead of password in the query string.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("account", ((TextView) findViewById(R.id.etAccount)).getText().toString());
		params.put("password", ((TextView) findViewById(R.id.etPassword)).getText().toString());
		t.a(aj.a("member", "login", params), new y() {

			@Override
			public void onSuccess(String result) {
				a answer = ab.a(result);
				ah.a(answer.b());
				// On success the data is the account string, which becomes the stored member id
				// and sets the login flag; any other code leaves the screen open for another try.
				if ("000".equals(answer.a())) {
					ag.a(new d((String) answer.c()));
					finish();
				}
			}

			@Override
			public void onFail(String msg) {
				ah.a("登录失败，请重试");
			}
		});
	}
}
