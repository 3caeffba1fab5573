// Stand-in for Google Mobile Ads RequestConfiguration: the app-wide child-directed, under-age and rating settings.
package com.google.android.gms.ads;

public class RequestConfiguration {
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED = -1;
    private final int tagForChildDirectedTreatment;
    private final int tagForUnderAgeOfConsent;
    private final String maxAdContentRating;

    private RequestConfiguration(int childDirected, int underAge, String rating) {
        this.tagForChildDirectedTreatment = childDirected;
        this.tagForUnderAgeOfConsent = underAge;
        this.maxAdContentRating = rating;
    }

    public int getTagForChildDirectedTreatment() {
        return tagForChildDirectedTreatment;
    }

    public int getTagForUnderAgeOfConsent() {
        return tagForUnderAgeOfConsent;
    }

    public String getMaxAdContentRating() {
        return maxAdContentRating;
    }

    public Builder toBuilder() {
        return new Builder().setTagForChildDirectedTreatment(tagForChildDirectedTreatment)
                .setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent).setMaxAdContentRating(maxAdContentRating);
    }

    public static class Builder {
        private int childDirected = TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED;
        private int underAge = TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED;
        private String rating = "";

        public Builder setTagForChildDirectedTreatment(int value) {
            // Any value is kept in this stub, as in the other two setters; the real builder
            // ignores values outside its defined constants.
            childDirected = value;
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(int value) {
            underAge = value;
            return this;
        }

        public Builder setMaxAdContentRating(String value) {
            rating = value;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(childDirected, underAge, rating);
        }
    }
}
