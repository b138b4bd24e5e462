// Stand-in for the Play In-App Review API: the review flow's token.
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
