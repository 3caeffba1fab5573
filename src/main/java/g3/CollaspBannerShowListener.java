package g3;

/** Told when the collapsible banner's show attempt has a result. */
public interface CollaspBannerShowListener {
    void onCollaspBannerResult();
}
