// Stand-in for the old AdMob SDK's ad listener (an ad service, not rebuilt here): a() is called
// when an ad has come in.
package com.google.ads;

public interface b {
	void a();
}
