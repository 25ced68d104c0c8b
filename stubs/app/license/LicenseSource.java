// Stand-in for ExoPlayer's DASH RangedUri (renamed app.license.LicenseSource).
package app.license;

public class LicenseSource {
}
