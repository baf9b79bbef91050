/*
 * Loads the home screen against the in-memory server and prints each list row's text; as a
 * subclass of AppTest it also inherits that class's server setup and tests.
 */
package com.norvavel.archcollege;

import android.widget.TextView;

import org.junit.Test;

public class Start extends AppTest {

	@Test
	public void run() throws Exception {
		MainActivity m = main();
		for (int i = 0; i < m.mList.getChildCount(); i++)
			System.out.println(((TextView) m.mList.getChildAt(i)).getText());
	}
}
