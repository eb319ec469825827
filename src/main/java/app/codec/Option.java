/*
 * A named option with a default value and a hook that writes a value into a cache-key digest.
 * Equality and hashing use only the key, so options that share a key are equal.
 */
package app.codec;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {

  public static final CacheKeyUpdater<Object> EMPTY_UPDATER =
      new CacheKeyUpdater<Object>() {
        @Override
        public void update(
            byte[] keyBytes, Object value, MessageDigest messageDigest) {
          // Do nothing.
        }
      };

  public final String key;
  public final T value;
  public final CacheKeyUpdater<T> updater;
  /**
   * Filled in lazily with the key's bytes by Options.updateDiskCacheKey. It is volatile so other
   * threads see the stored array.
   */
  public volatile byte[] keyBytes;

  public Option(String key, T value, CacheKeyUpdater<T> updater) {
    // isEmpty rejects both a null key and an empty one.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }

    this.key = key;
    this.value = value;
    this.updater = updater;
  }

  /**
   * Options made this way use EMPTY_UPDATER, so their values never change a digest.
   */
  public static <T> Option<T> of(T object, String key) {
    return new Option<>(key, object, empty());
  }

  @SuppressWarnings("unchecked")
  private static <T> CacheKeyUpdater<T> empty() {
    return (CacheKeyUpdater<T>) EMPTY_UPDATER;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" +
        "key='" + key + '\'' +
            '}';
  }

  public interface CacheKeyUpdater<T> {

    void update(
        byte[] keyBytes, T value, MessageDigest messageDigest);
  }
}
