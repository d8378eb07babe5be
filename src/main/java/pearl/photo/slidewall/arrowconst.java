package pearl.photo.slidewall;

/**
 * Ad unit ids and the AdMob switch. The ids are placeholders, not a publisher's.
 */
public class arrowconst {
	public static final String FB_NATIVE_AD_PUB_ID = "000000000000000_000000000000000";
	public static final String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000000";
	public static final String BANNER_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000001";
	public static final boolean isActive_adMob = true;
}
