// Stand-in for the old AdMob SDK's AdRequest (an ad service, not rebuilt here): a request that
// asks for nothing.
package com.google.ads;

public final class AdRequest {
}
