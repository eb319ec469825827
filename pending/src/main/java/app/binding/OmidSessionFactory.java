/*
 * Serves two roles, chosen by the constructor. The provider constructor stores seven providers and
 * two shared clock-factory singletons, and get() resolves all nine into a new Uploader. The
 * session constructor stores a web view, a creative, impression info and strings, and
 * createSession() turns them into an HTML ad session. Each Object field therefore holds a provider
 * in one role and a plain value in the other. As a result, get() works only on a provider-built
 * object and createSession() only on a session-built one; the other call fails with
 * ClassCastException.
 */
package app.binding;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.concurrent.Executor;

import androidx.fragment.app.o0_2;

import ads.AdCreative;
import ads.AdLog;
import ads.AdSession;
import ads.AdSessionContext;
import ads.AdSessionContextType;
import ads.AdSessionSource;
import app.ads.CameraConfigFactory;
import ads.CreativeType;
import ads.ImpressionInfo;
import ads.OmidUtils;
import ads.Owner;
import ads.Partner;

import backends.BackendRegistry;
import handlers.ClickHandler;
import inject.Observer2;
import omid.SessionConfiguration;
import runtime.Uploader;
import runtime.WorkScheduler;
import store.EventStore;
import store.HealthMetricsStore;
import time.Clock;
import time.EventClockFactory;
import time.UptimeClockFactory;

public final class OmidSessionFactory implements di.Factory, AdSessionSource {

   public final Object partnerName;        // Context provider, or "Google"
   public final Object partnerVersion;     // BackendRegistry provider, or the partner version
   public final Object impressionOwner;    // EventStore provider, or "javascript"
   public final Object adCreative;         // WorkScheduler provider, or the AdCreative
   public final Object videoOwner;         // Executor provider, or the video events owner
   public final Object webView;            // ClickHandler provider, or the WebView
   public final Object contentUrl;         // event clock factory, or the session context string
   public final Object customReference;    // uptime clock factory, or ""
   public final Object verificationProvider; // HealthMetricsStore provider, or the ImpressionInfo

   // Provider-based overload
   public OmidSessionFactory(
      Observer2 ctx, Observer2 ver, Observer2 creative,
      o0_2 impression, Observer2 executor, Observer2 clickHandler,
      Observer2 omResource) {
      // The two clock fields take these singleton instances rather than arguments, so every
      // provider-built object shares them, and get() reads them through Observer2.get() like the
      // other providers.
      EventClockFactory eventClockFactory = EventClockFactory.InstanceHolder.INSTANCE;
      UptimeClockFactory uptimeClockFactory = UptimeClockFactory.InstanceHolder.INSTANCE;
      this.partnerName = ctx;
      this.partnerVersion = ver;
      this.impressionOwner = creative;
      this.adCreative = impression;
      this.videoOwner = executor;
      this.webView = clickHandler;
      this.contentUrl = eventClockFactory;
      this.customReference = uptimeClockFactory;
      this.verificationProvider = omResource;
   }

   // Session overload
   public OmidSessionFactory(WebView webView, AdCreative adCreative, ImpressionInfo customReferenceData,
                              String partnerName, String partnerVersion, String contentUrl) {
      // Arguments shift position here: the partnerName parameter becomes the partner version, and
      // the partnerVersion parameter becomes the video events owner. createSession() uses literals
      // instead of the two fixed strings stored here, and customReference stays empty.
      this.partnerName = "Google";
      this.partnerVersion = partnerName;
      this.impressionOwner = "javascript";
      this.adCreative = adCreative;
      this.videoOwner = partnerVersion;
      this.webView = webView;
      this.contentUrl = contentUrl;
      this.customReference = "";
      this.verificationProvider = customReferenceData;
   }

   @Override
   public final Object get() {
      // Resolves the providers in constructor order and passes the values positionally to the
      // Uploader constructor, so reordering either side silently swaps arguments of the same type,
      // such as the two clocks.
      Context context = (Context) ((Observer2) this.partnerName).get();
      BackendRegistry backendRegistry = (BackendRegistry) ((Observer2) this.partnerVersion).get();
      EventStore eventStore = (EventStore) ((Observer2) this.impressionOwner).get();
      WorkScheduler scheduler = (WorkScheduler) ((Observer2) this.adCreative).get();
      Executor executor = (Executor) ((Observer2) this.videoOwner).get();
      ClickHandler clickHandler = (ClickHandler) ((Observer2) this.webView).get();
      Clock clock = (Clock) ((Observer2) this.contentUrl).get();
      Clock uptimeClock = (Clock) ((Observer2) this.customReference).get();
      HealthMetricsStore metricsStore = (HealthMetricsStore) ((Observer2) this.verificationProvider).get();
      return new Uploader(context, backendRegistry, eventStore, scheduler, executor, clickHandler, clock, uptimeClock, metricsStore);
   }

   // Builds an HTML ad session, or returns null when an owner or the creative type cannot be parsed.
   @Override
   public final Object createSession() {
      String partnerName = (String) this.partnerVersion;
      AdCreative adCreative = (AdCreative) this.adCreative;
      String videoOwner = (String) this.videoOwner;
      WebView webView = (WebView) this.webView;
      String contentUrl = (String) this.contentUrl;
      ImpressionInfo customReference = (ImpressionInfo) this.verificationProvider;
      // The literal is never empty, so only the version check below can throw here. A null or
      // empty version, which came in as the partnerName constructor argument, throws before any
      // parsing.
      if (TextUtils.isEmpty("Google")) {
         throw new IllegalArgumentException("Name is null or empty");
      } else if (TextUtils.isEmpty(partnerName)) {
         throw new IllegalArgumentException("Version is null or empty");
      } else {
         Partner partner = new Partner("Google", 7, partnerName);
         Owner impressionOwner = OmidUtils.parseOwner("javascript");
         CreativeType creativeType = OmidUtils.parseCreativeType(adCreative.type);
         AdSession session;
         // Checks run in a fixed order: impression owner, then creative type, then the video
         // owner, and that last check applies only to video creatives. Each of these failures logs
         // and returns null instead of throwing, so callers must handle null. For example, a video
         // creative whose owner string parses to NONE yields null, while a non-video creative with
         // the same owner goes on to build a session.
         if (impressionOwner == Owner.NONE) {
            AdLog.error("Omid html session error; Unable to parse impression owner: javascript");
            session = null;
         } else if (creativeType == null) {
            AdLog.error("Omid html session error; Unable to parse creative type: " + adCreative);
            session = null;
         } else {
            Owner videoOwner2 = OmidUtils.parseOwner(videoOwner);
            if (creativeType == CreativeType.VIDEO && videoOwner2 == Owner.NONE) {
               AdLog.error("Omid html session error; Video events owner unknown for video creative: " + videoOwner);
               session = null;
            } else {
               AdSessionContext adSession = new AdSessionContext(partner, webView, contentUrl, AdSessionContextType.HTML);
               // The impression type is parsed from the impression info's type field, and the two
               // owners are passed as already parsed.
               SessionConfiguration creativeConfig = SessionConfiguration.create(creativeType, OmidUtils.parseImpressionType(customReference.type), impressionOwner, videoOwner2);
               // This check comes after the context and configuration are built but before the
               // session exists, so an inactive SDK throws instead of returning null as the parse
               // failures do.
               if (!CameraConfigFactory.omSdk.activated) {
                  throw new IllegalStateException("Method called before OM SDK activation");
               }
               session = new AdSession(creativeConfig, adSession);
            }
         }
         return session;
      }
   }
}
