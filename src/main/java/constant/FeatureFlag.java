package constant;

public enum FeatureFlag {
    VIEW_INSTITUTE_DEPARTMENT
}
