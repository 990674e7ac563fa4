// Stand-in for the licence library's result callback (shrunk name m): receives the checker's answer
// code.
package com.google.android.a.a;

public interface m {
	void a(int resultCode);
}
