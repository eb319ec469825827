package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Fields are typed Object because each constructor stored different things in them; the one kept
 * stores the drawer panel's views. (Its ad request-pipeline component role, whose SDK classes
 * exist nowhere in the project, is left out.)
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
