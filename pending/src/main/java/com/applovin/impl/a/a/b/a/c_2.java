/*
 * Activity that shows a report for one ad in a text view and lets the user send it from a button
 * or a share menu item. The ad and sdk objects must be passed to a(ad, sdk) before onCreate runs.
 * If either is missing, onCreate and the menu handler call finish() instead of using them. The
 * button click goes through a d_2 listener and comes back through the static a(activity, view)
 * into o(view).
 */
package com.applovin.impl.a.a.b.a;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.applovin.impl.a.a.a.a_2;
import com.applovin.impl.sdk.n_2;
import com.applovin.impl.sdk.utils.m_2;
import com.applovin.sdk.R;

public class c_2 extends Activity
{
    /**
     * Set only through a(ad, sdk); isInitialized() checks both before they are used.
     */
    private a_2 akM;
    private n_2 sdk;

    private TextView akN;
    private Button akO;

    private void o(final View view)
    {
        sdk.CJ().a( akM, this, true );
    }

    private void tY()
    {
        final m_2 reportMessageBuilder = new m_2();

        reportMessageBuilder.dH( sdk.CJ().a( akM ) );

        // the bid response preview is only appended when one is available
        final String bidResponsePreview = sdk.CJ().X( akM.tS() );
        if ( bidResponsePreview != null )
        {
            reportMessageBuilder.dH( "\nBid Response Preview:\n" );
            reportMessageBuilder.dH( bidResponsePreview );
        }

        // Called from onCreate after setContentView, because findViewById can only find the view
        // once the layout is inflated.
        akN = findViewById( R.id.email_report_tv );
        akN.setText( reportMessageBuilder.toString() );
        akN.setTextColor( Color.BLACK );
    }

    public void a(final a_2 ad, final n_2 sdk)
    {
        this.akM = ad;
        this.sdk = sdk;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );

        if ( !isInitialized() )
        {
            finish();
            return;
        }

        setTitle( akM.tR() + " - " + akM.getNetworkName() );
        setContentView( R.layout.creative_debugger_displayed_ad_detail_activity );

        tY();

        akO = (Button) findViewById( R.id.report_ad_button );
        // The button's clicks go to a d_2 built with this activity and id 0.
        akO.setOnClickListener( new d_2(this, 0) );
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        getMenuInflater().inflate( R.menu.creative_debugger_displayed_ad_activity_menu, menu );

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        if ( !isInitialized() )
        {
            finish();
            return false;
        }

        if ( R.id.action_share == item.getItemId() )
        {
            // Same call as o(view), except that the last argument is false instead of true.
            sdk.CJ().a( akM, this, false );

            return true;
        }
        else
        {
            return super.onOptionsItemSelected( item );
        }
    }

    private boolean isInitialized()
    {
        return ( ( akM != null ) && ( sdk != null ) );
    }

    /**
     * Static bridge so that code outside this class can reach the private o(view).
     */
    public static void a(final c_2 activity, final View view)
    {
        activity.o( view );
    }
}
