// Shim for glide-transformations (served, REAL): the app calls GrayscaleTransformation as c_2.
package jp.wasabeef.glide.transformations;

public class c_2 extends GrayscaleTransformation {
}
