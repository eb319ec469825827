/*
 * Declares a transform from a resource to another resource of the same type, at a requested output
 * width and height.
 */
package app.codec;

import app.engine.Resource;

public interface Transformation<T> extends Key {
  Resource<T> transform(com.bumptech.glide.h_2 view, Resource<T> resource, int outWidth, int outHeight);
}
