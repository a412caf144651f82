package app.feedback;

/**
 * Where "continue creating" leads from a result: a feature screen (feature, opened from origin) or
 * a tab (section) with a feature code or a category index. Bits of mask give a field its default:
 * 1 section, 2 feature, 4 index, 8 featureCode, 16 origin ("" or 0).
 */
public final class FeatureRoute {
    public final String section;
    public final String feature;
    public final int index;
    public final String featureCode;
    public final String origin;

    public FeatureRoute(String section, String feature, int index, String featureCode, String origin, int mask) {
        this.section = (mask & 1) != 0 ? "" : section;
        this.feature = (mask & 2) != 0 ? "" : feature;
        this.index = (mask & 4) != 0 ? 0 : index;
        this.featureCode = (mask & 8) != 0 ? "" : featureCode;
        this.origin = (mask & 16) != 0 ? "" : origin;
    }
}
