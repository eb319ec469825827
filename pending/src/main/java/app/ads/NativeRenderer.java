/*
 * Renders a native ad through a custom renderer. canRender accepts a configuration only when
 * render signals exist and the custom render block names a renderer. render builds a native
 * component from the first ad slot and submits a custom render request to the task executor. It
 * chains a sync stage followed by an acknowledgement stage, then swaps the chain's final value for
 * the component's native ad.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import java.util.Collections;

public final class NativeRenderer implements AdRenderer {
    public final Context context;
    public final NativeAdFactory adapter;
    public final TaskScheduler scheduler;
    public final TaskExecutor runner;
    public final RenderSignals signals;

    public NativeRenderer(Context context, NativeAdFactory nativeAdapter, TaskScheduler scheduler, TaskExecutor runner, RenderSignals signals) {
        this.context = context;
        this.adapter = nativeAdapter;
        this.scheduler = scheduler;
        this.runner = runner;
        this.signals = signals;
    }

    @Override
    public final boolean canRender(AdLoadContext adRequest, AdConfig configuration) {
        // render reads customRender and its fields without a null check, so callers must get true
        // here before calling render.
        return this.signals != null && configuration.customRender != null && configuration.customRender.rendererId != null;
    }

    @Override
    public final ka.AsyncResult render(AdLoadContext adRequest, AdConfig configuration) {
        // Only the first ad slot is used; any further slots are ignored.
        AdSlotConfig nativeConfig = configuration.adSlots.get(0);
        // The component gets a new empty View built from this context, paired with that slot's
        // config.
        NativeAdComponent app = this.adapter.create(new a4.AdRequestInfo(adRequest, configuration, null), new NativeViewHolder(new View(this.context), nativeConfig));
        CustomRenderRequest renderInfo = new CustomRenderRequest(app.renderer(), configuration.customRender.content, configuration.customRender.rendererId);
        RenderStage type = RenderStage.CUSTOM_RENDER_SYN;
        // The chain starts at CUSTOM_RENDER_SYN with the submitted render task as its future, then
        // moves on to CUSTOM_RENDER_ACK.
        TaskChain chain = new TaskChain(this.scheduler, type, TaskRunner.DONE, Collections.emptyList(), this.runner.submit(new CallableAdapter(new LambdaTask(this, 7, renderInfo), 4))).then(RenderStage.CUSTOM_RENDER_ACK);
        // Replace the chain's result with the native ad once the acknowledgement stage completes
        return new TaskChain(chain.owner, chain.stage, chain.name, chain.inputFuture, chain.stages, FutureUtil.transform(chain.future, new ConstantFunction(FutureUtil.immediate(app.nativeAd()), 1), AdExecutors.BACKGROUND)).build();
    }
}
