// Stand-in for the licence library's obfuscator (shrunk name a_2): holds the salt, package name and
// device id a policy would scramble its stored answers with. Nothing is stored here.
package com.google.android.a.a;

public final class a_2 {
	final byte[] salt;
	final String packageName;
	final String deviceId;

	public a_2(byte[] salt, String packageName, String deviceId) {
		this.salt = salt;
		this.packageName = packageName;
		this.deviceId = deviceId;
	}
}
