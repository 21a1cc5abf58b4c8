package constant;

public enum FeatureFlag {
  VIEW_INSTITUTE_DEPARTMENT,
  VIEW_SAMPLE_STOCK
}
