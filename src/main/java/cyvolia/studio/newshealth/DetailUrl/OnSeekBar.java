/*
 * Callback through which the bottom sheet passes the stored, clamped text zoom.
 */
package cyvolia.studio.newshealth.DetailUrl;

public interface OnSeekBar {
    public void OnClickSeekBar(int sizeText);
}
