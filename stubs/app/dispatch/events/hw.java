// Stand-in for the Google Mobile Ads native ad options (nothing is rendered, so none are kept).
package app.dispatch.events;

public final class hw {
    public hw(int version, boolean returnUrlsForImages, int imageOrientation, boolean multipleImages,
              int adChoicesPlacement, Object videoOptions, boolean customMuteThisAd, int mediaAspectRatio) {
    }
}
