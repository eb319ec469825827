package app.binding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import ads.ByteString;
import ads.ByteStringChunk;
import ads.FileStore;

import inject.Observer2;
import store.EventDatabase;
import store.EventStoreConfig;
import store.SchemaManager;
import time.Clock;
import util.Streams;

/**
 * Each field's meaning depends on which constructor built the object. get() needs the provider
 * constructor, readBytes() needs the File one, and the view constructor supports neither; a
 * mismatch fails with a ClassCastException.
 */
public final class FileBytesSource implements di.Factory {

   public final Object provider;   // clock provider, the FileStore or the card view
   public final Object secondProvider;  // clock provider, a File or a text view
   public final Object outputFile;   // config provider, a File or a text view
   public final Object inputFile;  // schema provider, the File read by readBytes() or a text view
   public Object cachedBytes;  // name provider, the bytes read (null = not yet read) or the edit text

   // Provider-based overload
   public FileBytesSource(Object observer, Object observer2, Object observer3, Object observer4, Object observer5) {
      this.provider = observer;
      this.secondProvider = observer2;
      this.outputFile = observer3;
      this.inputFile = observer4;
      this.cachedBytes = observer5;
   }

   // File-based overload (cachedBytes starts as null for lazy reading)
   public FileBytesSource(FileStore ad, File input, File second, File third) {
      this.provider = ad;
      this.secondProvider = input;
      // The third File goes to outputFile and the second to inputFile, so readBytes() reads the
      // second one.
      this.outputFile = third;
      this.inputFile = second;
      this.cachedBytes = null;
   }

   // View overload
   public FileBytesSource(CardView cardView, TextView titleView, EditText editText, TextView firstText, TextView secondText) {
      this.provider = cardView;
      this.secondProvider = titleView;
      this.cachedBytes = editText;
      this.outputFile = firstText;
      this.inputFile = secondText;
   }

   @Override
   public final Object get() {
      Clock clock = (Clock) ((Observer2) this.provider).get();
      Clock secondClock = (Clock) ((Observer2) this.secondProvider).get();
      Object config = ((Observer2) this.outputFile).get();
      Object schema = ((Observer2) this.inputFile).get();
      Observer2 nameProvider = (Observer2) this.cachedBytes;
      return new EventDatabase(clock, secondClock, (EventStoreConfig) config, (SchemaManager) schema, nameProvider);
   }

   // Reads the input file once and caches it; returns a copy, or null if reading failed.
   public final byte[] readBytes() {
      if ((byte[]) this.cachedBytes == null) {
         File file = (File) this.inputFile;
         FileInputStream in = null;
         byte[] result = null;

         try {
            in = new FileInputStream(file);
            ArrayList chunks = new ArrayList();
            int chunkSize = 256;

            // Buffers grow 256, 512, 1024, 2048, 4096, then stay at 8192. Small files need few
            // bytes, and large files need few chunks.
            while(true) {
               byte[] buffer = new byte[chunkSize];
               int bytesRead = 0;

               // Fills the buffer completely unless end of stream comes first. A short read alone
               // does not end the chunk.
               while(bytesRead < chunkSize) {
                  int r = in.read(buffer, bytesRead, chunkSize - bytesRead);
                  if (r == -1) {
                     break;
                  }
                  bytesRead += r;
               }

               // A pass that reads zero bytes means end of stream. A partly filled last chunk is
               // kept, and the next pass reads zero and stops. An empty file stops on the first
               // pass with no chunks.
               ByteStringChunk chunk = bytesRead == 0 ? null : ByteString.copyFrom(0, bytesRead, buffer);
               if (chunk == null) {
                  result = ByteString.concat(chunks).toByteArray();
                  break;
               }

               chunks.add(chunk);
               chunkSize += chunkSize;
               if (chunkSize > 8192) {
                  chunkSize = 8192;
               }
            }
         } catch (IOException ignored) {
            result = null;
         } finally {
            Streams.closeQuietly(in);
         }

         this.cachedBytes = result;
      }

      byte[] cached = (byte[]) this.cachedBytes;
      if (cached == null) {
         return null;
      } else {
         // Returns a copy so callers cannot change the cached bytes seen by later calls.
         return Arrays.copyOf(cached, cached.length);
      }
   }
}
