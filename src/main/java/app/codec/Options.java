/*
 * Maps options to chosen values and serves as a cache key. Equality, hashing and the digest all
 * come from the stored entries.
 */
package app.codec;

import androidx.collection.ArrayMap;
import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class Options implements Key {
  public final ArrayMap<Option<?>, Object> values = new ArrayMap<>();

  @Override
  @SuppressWarnings("unchecked")
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Passes each entry's key bytes and value to that option's updater, in map order.
    for (int i = 0; i < values.size(); i++) {
      Option<?> option = (Option<?>) values.keyAt(i);
      Object value = values.valueAt(i);
      Option.CacheKeyUpdater<Object> cacheKeyUpdater = (Option.CacheKeyUpdater<Object>) option.updater;

      if (option.keyBytes == null) {
        option.keyBytes = option.key.getBytes(Key.CHARSET);
      }
      byte[] keyBytes = option.keyBytes;

      cacheKeyUpdater.update(keyBytes, value, messageDigest);
    }
  }

  @SuppressWarnings("unchecked")
  public <T> T get(Option<T> option) {
    // containsKey is checked first, so a stored null comes back as null. Only an absent option
    // falls back to its default value.
    return values.containsKey(option)
        ? (T) values.getOrDefault(option, null)
        : option.value;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" +
        "values=" + values +
        '}';
  }
}
