/*
 * Finds a Dialer, an AddressText and a Banner under the root once, at construction, and exposes
 * them as final fields.
 */
package com.qualanix.notarize.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import cn.qualanix.ui.customers.AddressText;
import cn.qualanix.ui.customers.Dialer;
import com.qualanix.notarize.R;
import com.youth.banner.Banner;

// Stand-in for generated data-binding code.
public class FragmentDialerBinding extends SimpleBinding {
    public final Dialer Dialer;
    public final AddressText SipUri;
    public final Banner bannerView;

    public FragmentDialerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        Dialer = root.findViewById(R.id.Dialer);
        // SipUri must be an AddressText, Dialer a Dialer and banner_view a Banner, or the matching
        // cast throws ClassCastException.
        SipUri = root.findViewById(R.id.SipUri);
        bannerView = root.findViewById(R.id.banner_view);
    }
}
