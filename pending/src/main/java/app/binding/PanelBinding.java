package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.List;

import ads.AdExecutors;
import ads.AdModules;
import app.ads.AppComponent;
import ads.AppModule;
import app.ads.CameraConfigFactory;
import ads.ComponentFactory;
import ads.DocumentManager;
import ads.ListeningExecutor;
import ads.MapProviderBuilder;
import ads.MapProviderFactory;
import ads.PreProcessModule;
import app.ads.Provider;
import ads.RequestPipelineFactory;
import ads.RequestTask;
import ads.SetProviderFactory;
import ads.SignalsModule;
import app.ads.SingletonProvider;
import ads.SwitchingProvider;
import ads.TaskRunnerFactory;
import ads.TaskSetProvider;

/**
 * Fields are typed Object because each constructor stores different things in them. The first
 * stores providers, and the second stores the panel's views.
 */
public final class PanelBinding {

    public final Object root;
    public final Object signalsBlock;
    public final Object contentBlock;
    public final Object headerBlock;
    public final Object footerBlock;
    public final Object toggle;
    public final Object bottomBlock;
    public final Object titleView;
    public final Object actionBlock;
    public final Object extraBlock;
    public final Object leftIcon;
    public final Object rightIcon;
    public final Object sideBlock;
    public final Object selfRef;

    public PanelBinding(AppComponent b2Instance, DocumentManager documentManager) {
        this.selfRef = this;
        this.sideBlock = b2Instance;
        this.root = documentManager;
        this.signalsBlock = new SwitchingProvider(documentManager, 2);
        this.contentBlock = SingletonProvider.of(SignalsModule.gmsSignals);
        this.footerBlock = SingletonProvider.of(CameraConfigFactory.buildUrl);
        this.headerBlock = SingletonProvider.of(AdModules.http);
        this.actionBlock = SingletonProvider.of(PreProcessModule.preProcess);
        int mapSize = MapProviderFactory.defaultSize;
        // Matches the four tasks put below. Every task must be registered before build() is
        // called.
        int mapCapacity = 4;
        MapProviderBuilder tasks = new MapProviderBuilder(mapCapacity);
        tasks.put(RequestTask.GMS_SIGNALS, (Provider) this.contentBlock);
        tasks.put(RequestTask.BUILD_URL, (Provider) this.footerBlock);
        tasks.put(RequestTask.HTTP, (Provider) this.headerBlock);
        tasks.put(RequestTask.PRE_PROCESS, (Provider) this.actionBlock);
        this.extraBlock = tasks.build();
        AppModule appModule = b2Instance.appModule;
        ListeningExecutor executor = AdExecutors.background;
        // Needs signalsBlock and the built task map, so it must come after both of them.
        this.bottomBlock = SingletonProvider.of(new TaskRunnerFactory((Provider) this.signalsBlock, appModule, executor, (Provider) this.extraBlock, 2));
        int setSize = SetProviderFactory.defaultSize;
        // The set factory gets no individual providers and one collection provider, bottomBlock.
        List individualProviders = AdModules.presizedList(0);
        List collectionProviders = AdModules.presizedList(1);
        collectionProviders.add(this.bottomBlock);
        this.titleView = new SetProviderFactory(individualProviders, collectionProviders);
        // Each provider wraps the one built before it: bottomBlock, then titleView, then leftIcon,
        // then rightIcon. Reordering these lines would pass null fields.
        this.leftIcon = new TaskSetProvider((Provider) this.titleView);
        Provider componentProvider = b2Instance.executorProvider;
        this.rightIcon = SingletonProvider.of(new RequestPipelineFactory(executor, componentProvider, (Provider) this.leftIcon, 10));
        componentProvider = b2Instance.settingsProvider;
        this.toggle = SingletonProvider.of(new ComponentFactory(componentProvider, 9));
    }

    /**
     * In this constructor, selfRef holds avgBody and not this object. The field names do not match
     * the views they store.
     */
    public PanelBinding(RelativeLayout rootView, LinearLayout header, TextView panelTitle, LinearLayout footer, RelativeLayout panelBody, ImageView selectedBg, ImageView eyedropperIcon, LinearLayout editPanel, LinearLayout actionsContainer, LinearLayout attributesLayout, RelativeLayout avgBody, LinearLayout customBody, LinearLayout sectionHeader, SwitchCompat categoryTitle) {
        this.root = rootView;
        this.signalsBlock = header;
        this.titleView = panelTitle;
        this.contentBlock = footer;
        this.sideBlock = panelBody;
        this.leftIcon = selectedBg;
        this.rightIcon = eyedropperIcon;
        this.footerBlock = editPanel;
        this.headerBlock = actionsContainer;
        this.actionBlock = attributesLayout;
        this.selfRef = avgBody;
        this.extraBlock = customBody;
        this.bottomBlock = sectionHeader;
        this.toggle = categoryTitle;
    }
}
