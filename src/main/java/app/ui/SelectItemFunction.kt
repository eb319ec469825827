package app.ui

/**
 * Lets a ClipartView's onSelected callback forward to selectView.
 */
class SelectItemFunction(val manager: ClipartLayerManager) : Function1<Any, Unit> {
    override fun invoke(item: Any) {
        this.manager.selectView(item);
    }
}
