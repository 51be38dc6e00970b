/*
 * Builds typed references to every required view in the profile detail layout so callers can reach
 * each field without their own id lookups. A caller either calls inflate, which builds the view
 * tree from R.layout.profile_detail_view and passes its root to bind, or calls bind directly on a
 * tree it already has. bind looks up each child by id in a fixed order, wraps four included
 * sub-layouts in TwoLineButtonBinding objects, and only when every lookup succeeds hands them all
 * to the private constructor. Once built, the object's view references do not change, and getRoot
 * returns the ScrollView the lookups started from.
 */
package com.free.fast.secure.nova.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.fast.secure.nova.vpn.R;
import com.google.android.material.textfield.TextInputEditText;

import org.strongswan.android.ui.widget.TextInputLayoutHelper;

/**
 * ViewBinding for {@code res/layout/profile_detail_view.xml}.
 */
public final class ProfileDetailViewBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and exposed only through getRoot. bind fills it by
     * casting the view it receives, so the layout's top-level element must be a ScrollView or
     * binding fails with a ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Every public field below is set once by the constructor from a view that bind found by id,
     * so none is null after construction. Fields are sorted by name, which matches the order of
     * the lookups in bind and of the constructor parameters.
     */
    @NonNull public final LinearLayout advancedSettings;
    @NonNull public final TextView apps;
    @NonNull public final Spinner appsHandling;
    @NonNull public final CheckBox caAuto;
    @NonNull public final SwitchCompat certReq;
    @NonNull public final TextInputEditText dnsServers;
    /**
     * Each TextInputEditText or MultiAutoCompleteTextView field has a TextInputLayoutHelper
     * partner named with a Wrap suffix, fourteen pairs in all. Both are looked up by their own
     * ids, so code can reach either the input view or its helper directly.
     */
    @NonNull public final TextInputLayoutHelper dnsServersWrap;
    @NonNull public final TextInputEditText espProposal;
    @NonNull public final TextInputLayoutHelper espProposalWrap;
    @NonNull public final TextInputEditText excludedSubnets;
    @NonNull public final TextInputLayoutHelper excludedSubnetsWrap;
    @NonNull public final TextInputEditText gateway;
    @NonNull public final TextInputLayoutHelper gatewayWrap;
    @NonNull public final TextInputEditText ikeProposal;
    @NonNull public final TextInputLayoutHelper ikeProposalWrap;
    @NonNull public final TextInputEditText includedSubnets;
    @NonNull public final TextInputLayoutHelper includedSubnetsWrap;
    @NonNull public final Button installUserCertificate;
    @NonNull public final SwitchCompat ipv6Transport;
    @NonNull public final MultiAutoCompleteTextView localId;
    @NonNull public final TextInputLayoutHelper localIdWrap;
    @NonNull public final TextInputEditText mtu;
    @NonNull public final TextInputLayoutHelper mtuWrap;
    @NonNull public final MultiAutoCompleteTextView name;
    @NonNull public final TextInputLayoutHelper nameWrap;
    @NonNull public final TextInputEditText natKeepalive;
    @NonNull public final TextInputLayoutHelper natKeepaliveWrap;
    @NonNull public final TextInputEditText password;
    @NonNull public final TextInputLayoutHelper passwordWrap;
    @NonNull public final TextInputEditText port;
    @NonNull public final TextInputLayoutHelper portWrap;
    @NonNull public final TextView profileId;
    @NonNull public final TextView profileIdLabel;
    @NonNull public final TextView proposalIntro;
    @NonNull public final MultiAutoCompleteTextView remoteId;
    @NonNull public final TextInputLayoutHelper remoteIdWrap;
    @NonNull public final SwitchCompat rsaPss;
    /**
     * These four fields (selectApplications, selectCertificate, selectUserCertificate, tncNotice)
     * hold nested TextInputLayoutHelper-free bindings instead of views. bind finds each included
     * layout's root by id and passes it to TwoLineButtonBinding.bind.
     */
    @NonNull public final TwoLineButtonBinding selectApplications;
    @NonNull public final TwoLineButtonBinding selectCertificate;
    @NonNull public final TwoLineButtonBinding selectUserCertificate;
    @NonNull public final CheckBox showAdvanced;
    @NonNull public final CheckBox splitTunnelingV4;
    @NonNull public final CheckBox splitTunnelingV6;
    @NonNull public final SwitchCompat strictRevocation;
    @NonNull public final TwoLineButtonBinding tncNotice;
    @NonNull public final SwitchCompat useCrl;
    @NonNull public final SwitchCompat useOcsp;
    @NonNull public final LinearLayout userCertificateGroup;
    @NonNull public final TextInputEditText username;
    @NonNull public final LinearLayout usernamePasswordGroup;
    @NonNull public final TextInputLayoutHelper usernameWrap;
    @NonNull public final Spinner vpnType;

    /**
     * Private, so bind is the only caller in this class, and it checks each value for null first.
     * Arguments are positional and many share a type, for example fourteen TextInputLayoutHelper
     * parameters. Two swapped arguments of the same type would still compile and silently bind the
     * wrong views, so the parameter list, the field list and the argument list in bind must be
     * kept in the same order.
     */
    private ProfileDetailViewBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout advancedSettings,
            @NonNull TextView apps,
            @NonNull Spinner appsHandling,
            @NonNull CheckBox caAuto,
            @NonNull SwitchCompat certReq,
            @NonNull TextInputEditText dnsServers,
            @NonNull TextInputLayoutHelper dnsServersWrap,
            @NonNull TextInputEditText espProposal,
            @NonNull TextInputLayoutHelper espProposalWrap,
            @NonNull TextInputEditText excludedSubnets,
            @NonNull TextInputLayoutHelper excludedSubnetsWrap,
            @NonNull TextInputEditText gateway,
            @NonNull TextInputLayoutHelper gatewayWrap,
            @NonNull TextInputEditText ikeProposal,
            @NonNull TextInputLayoutHelper ikeProposalWrap,
            @NonNull TextInputEditText includedSubnets,
            @NonNull TextInputLayoutHelper includedSubnetsWrap,
            @NonNull Button installUserCertificate,
            @NonNull SwitchCompat ipv6Transport,
            @NonNull MultiAutoCompleteTextView localId,
            @NonNull TextInputLayoutHelper localIdWrap,
            @NonNull TextInputEditText mtu,
            @NonNull TextInputLayoutHelper mtuWrap,
            @NonNull MultiAutoCompleteTextView name,
            @NonNull TextInputLayoutHelper nameWrap,
            @NonNull TextInputEditText natKeepalive,
            @NonNull TextInputLayoutHelper natKeepaliveWrap,
            @NonNull TextInputEditText password,
            @NonNull TextInputLayoutHelper passwordWrap,
            @NonNull TextInputEditText port,
            @NonNull TextInputLayoutHelper portWrap,
            @NonNull TextView profileId,
            @NonNull TextView profileIdLabel,
            @NonNull TextView proposalIntro,
            @NonNull MultiAutoCompleteTextView remoteId,
            @NonNull TextInputLayoutHelper remoteIdWrap,
            @NonNull SwitchCompat rsaPss,
            @NonNull TwoLineButtonBinding selectApplications,
            @NonNull TwoLineButtonBinding selectCertificate,
            @NonNull TwoLineButtonBinding selectUserCertificate,
            @NonNull CheckBox showAdvanced,
            @NonNull CheckBox splitTunnelingV4,
            @NonNull CheckBox splitTunnelingV6,
            @NonNull SwitchCompat strictRevocation,
            @NonNull TwoLineButtonBinding tncNotice,
            @NonNull SwitchCompat useCrl,
            @NonNull SwitchCompat useOcsp,
            @NonNull LinearLayout userCertificateGroup,
            @NonNull TextInputEditText username,
            @NonNull LinearLayout usernamePasswordGroup,
            @NonNull TextInputLayoutHelper usernameWrap,
            @NonNull Spinner vpnType) {
        // Plain stores with no null checks; the non-null guarantee comes entirely from the lookups
        // in bind.
        this.rootView = rootView;
        this.advancedSettings = advancedSettings;
        this.apps = apps;
        this.appsHandling = appsHandling;
        this.caAuto = caAuto;
        this.certReq = certReq;
        this.dnsServers = dnsServers;
        this.dnsServersWrap = dnsServersWrap;
        this.espProposal = espProposal;
        this.espProposalWrap = espProposalWrap;
        this.excludedSubnets = excludedSubnets;
        this.excludedSubnetsWrap = excludedSubnetsWrap;
        this.gateway = gateway;
        this.gatewayWrap = gatewayWrap;
        this.ikeProposal = ikeProposal;
        this.ikeProposalWrap = ikeProposalWrap;
        this.includedSubnets = includedSubnets;
        this.includedSubnetsWrap = includedSubnetsWrap;
        this.installUserCertificate = installUserCertificate;
        this.ipv6Transport = ipv6Transport;
        this.localId = localId;
        this.localIdWrap = localIdWrap;
        this.mtu = mtu;
        this.mtuWrap = mtuWrap;
        this.name = name;
        this.nameWrap = nameWrap;
        this.natKeepalive = natKeepalive;
        this.natKeepaliveWrap = natKeepaliveWrap;
        this.password = password;
        this.passwordWrap = passwordWrap;
        this.port = port;
        this.portWrap = portWrap;
        this.profileId = profileId;
        this.profileIdLabel = profileIdLabel;
        this.proposalIntro = proposalIntro;
        this.remoteId = remoteId;
        this.remoteIdWrap = remoteIdWrap;
        this.rsaPss = rsaPss;
        this.selectApplications = selectApplications;
        this.selectCertificate = selectCertificate;
        this.selectUserCertificate = selectUserCertificate;
        this.showAdvanced = showAdvanced;
        this.splitTunnelingV4 = splitTunnelingV4;
        this.splitTunnelingV6 = splitTunnelingV6;
        this.strictRevocation = strictRevocation;
        this.tncNotice = tncNotice;
        this.useCrl = useCrl;
        this.useOcsp = useOcsp;
        this.userCertificateGroup = userCertificateGroup;
        this.username = username;
        this.usernamePasswordGroup = usernamePasswordGroup;
        this.usernameWrap = usernameWrap;
        this.vpnType = vpnType;
    }

    /**
     * Returns the same object bind received as rootView, already typed as ScrollView so callers
     * can use scroll methods without a cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Shortcut for building a detached tree. With a null parent, LayoutInflater ignores the
     * layout_* attributes on the layout's root element, so the caller must supply layout params
     * when adding the root somewhere later.
     */
    @NonNull
    public static ProfileDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is given, the inflater uses it to build layout params for the root element even
     * though it does not attach the root. If attachToParent is true, parent must be non-null,
     * because addView is then called on it.
     */
    @NonNull
    public static ProfileDetailViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false on purpose: with true, inflate would return the parent
        // instead of the layout root, and bind would then search from the wrong view.
        View root = inflater.inflate(R.layout.profile_detail_view, parent, false);
        // Attaching here, after inflation, keeps root pointing at the layout's own top-level view
        // while still adding it to the parent with the params built above.
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflation and attachment have finished before the lookups run, so a missing view fails
        // here just as it would for a caller that calls bind directly.
        return bind(root);
    }

    /**
     * Resolves every required id under rootView and returns a complete binding, or throws with the
     * resource name of the first id that could not be found. ViewBindings.findChildViewById
     * returns null when no view with the id exists beneath rootView. The result is assigned to a
     * typed local through an unchecked generic cast, so a view whose class does not match throws
     * ClassCastException at that assignment.
     */
    @NonNull
    public static ProfileDetailViewBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup failed. The message built below depends on that value.
        int id;
        // Each step sets id before searching and breaks out on null. The first missing view in
        // this order ends the search, so if both apps and gateway were absent only apps would be
        // reported. The lookups follow the constructor's parameter order; keep new entries in step
        // with it.
        missingId: {
            id = R.id.advanced_settings;
            LinearLayout advancedSettings = ViewBindings.findChildViewById(rootView, id);
            if (advancedSettings == null) break missingId;
            id = R.id.apps;
            TextView apps = ViewBindings.findChildViewById(rootView, id);
            if (apps == null) break missingId;
            id = R.id.apps_handling;
            Spinner appsHandling = ViewBindings.findChildViewById(rootView, id);
            if (appsHandling == null) break missingId;
            id = R.id.ca_auto;
            CheckBox caAuto = ViewBindings.findChildViewById(rootView, id);
            if (caAuto == null) break missingId;
            id = R.id.cert_req;
            SwitchCompat certReq = ViewBindings.findChildViewById(rootView, id);
            if (certReq == null) break missingId;
            id = R.id.dns_servers;
            TextInputEditText dnsServers = ViewBindings.findChildViewById(rootView, id);
            if (dnsServers == null) break missingId;
            id = R.id.dns_servers_wrap;
            TextInputLayoutHelper dnsServersWrap = ViewBindings.findChildViewById(rootView, id);
            if (dnsServersWrap == null) break missingId;
            id = R.id.esp_proposal;
            TextInputEditText espProposal = ViewBindings.findChildViewById(rootView, id);
            if (espProposal == null) break missingId;
            id = R.id.esp_proposal_wrap;
            TextInputLayoutHelper espProposalWrap = ViewBindings.findChildViewById(rootView, id);
            if (espProposalWrap == null) break missingId;
            id = R.id.excluded_subnets;
            TextInputEditText excludedSubnets = ViewBindings.findChildViewById(rootView, id);
            if (excludedSubnets == null) break missingId;
            id = R.id.excluded_subnets_wrap;
            TextInputLayoutHelper excludedSubnetsWrap = ViewBindings.findChildViewById(rootView, id);
            if (excludedSubnetsWrap == null) break missingId;
            id = R.id.gateway;
            TextInputEditText gateway = ViewBindings.findChildViewById(rootView, id);
            if (gateway == null) break missingId;
            id = R.id.gateway_wrap;
            TextInputLayoutHelper gatewayWrap = ViewBindings.findChildViewById(rootView, id);
            if (gatewayWrap == null) break missingId;
            id = R.id.ike_proposal;
            TextInputEditText ikeProposal = ViewBindings.findChildViewById(rootView, id);
            if (ikeProposal == null) break missingId;
            id = R.id.ike_proposal_wrap;
            TextInputLayoutHelper ikeProposalWrap = ViewBindings.findChildViewById(rootView, id);
            if (ikeProposalWrap == null) break missingId;
            id = R.id.included_subnets;
            TextInputEditText includedSubnets = ViewBindings.findChildViewById(rootView, id);
            if (includedSubnets == null) break missingId;
            id = R.id.included_subnets_wrap;
            TextInputLayoutHelper includedSubnetsWrap = ViewBindings.findChildViewById(rootView, id);
            if (includedSubnetsWrap == null) break missingId;
            id = R.id.install_user_certificate;
            Button installUserCertificate = ViewBindings.findChildViewById(rootView, id);
            if (installUserCertificate == null) break missingId;
            id = R.id.ipv6_transport;
            SwitchCompat ipv6Transport = ViewBindings.findChildViewById(rootView, id);
            if (ipv6Transport == null) break missingId;
            id = R.id.local_id;
            MultiAutoCompleteTextView localId = ViewBindings.findChildViewById(rootView, id);
            if (localId == null) break missingId;
            id = R.id.local_id_wrap;
            TextInputLayoutHelper localIdWrap = ViewBindings.findChildViewById(rootView, id);
            if (localIdWrap == null) break missingId;
            id = R.id.mtu;
            TextInputEditText mtu = ViewBindings.findChildViewById(rootView, id);
            if (mtu == null) break missingId;
            id = R.id.mtu_wrap;
            TextInputLayoutHelper mtuWrap = ViewBindings.findChildViewById(rootView, id);
            if (mtuWrap == null) break missingId;
            id = R.id.name;
            MultiAutoCompleteTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) break missingId;
            id = R.id.name_wrap;
            TextInputLayoutHelper nameWrap = ViewBindings.findChildViewById(rootView, id);
            if (nameWrap == null) break missingId;
            id = R.id.nat_keepalive;
            TextInputEditText natKeepalive = ViewBindings.findChildViewById(rootView, id);
            if (natKeepalive == null) break missingId;
            id = R.id.nat_keepalive_wrap;
            TextInputLayoutHelper natKeepaliveWrap = ViewBindings.findChildViewById(rootView, id);
            if (natKeepaliveWrap == null) break missingId;
            id = R.id.password;
            TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) break missingId;
            id = R.id.password_wrap;
            TextInputLayoutHelper passwordWrap = ViewBindings.findChildViewById(rootView, id);
            if (passwordWrap == null) break missingId;
            id = R.id.port;
            TextInputEditText port = ViewBindings.findChildViewById(rootView, id);
            if (port == null) break missingId;
            id = R.id.port_wrap;
            TextInputLayoutHelper portWrap = ViewBindings.findChildViewById(rootView, id);
            if (portWrap == null) break missingId;
            id = R.id.profile_id;
            TextView profileId = ViewBindings.findChildViewById(rootView, id);
            if (profileId == null) break missingId;
            id = R.id.profile_id_label;
            TextView profileIdLabel = ViewBindings.findChildViewById(rootView, id);
            if (profileIdLabel == null) break missingId;
            id = R.id.proposal_intro;
            TextView proposalIntro = ViewBindings.findChildViewById(rootView, id);
            if (proposalIntro == null) break missingId;
            id = R.id.remote_id;
            MultiAutoCompleteTextView remoteId = ViewBindings.findChildViewById(rootView, id);
            if (remoteId == null) break missingId;
            id = R.id.remote_id_wrap;
            TextInputLayoutHelper remoteIdWrap = ViewBindings.findChildViewById(rootView, id);
            if (remoteIdWrap == null) break missingId;
            id = R.id.rsa_pss;
            SwitchCompat rsaPss = ViewBindings.findChildViewById(rootView, id);
            if (rsaPss == null) break missingId;
            id = R.id.select_applications;
            // For an included layout, the lookup returns its root as a plain View, which is then
            // wrapped by TwoLineButtonBinding.bind. Only a missing root triggers the break here;
            // if that nested bind call throws, its exception propagates unchanged and does not go
            // through the message built at the end of this method.
            View viewApps = ViewBindings.findChildViewById(rootView, id);
            if (viewApps == null) break missingId;
            TwoLineButtonBinding selectApplications = TwoLineButtonBinding.bind(viewApps);
            id = R.id.select_certificate;
            View viewCert = ViewBindings.findChildViewById(rootView, id);
            if (viewCert == null) break missingId;
            // Same include pattern as selectApplications, with its own local so each nested
            // binding wraps the view found under its own id.
            TwoLineButtonBinding selectCertificate = TwoLineButtonBinding.bind(viewCert);
            id = R.id.select_user_certificate;
            View viewUserCert = ViewBindings.findChildViewById(rootView, id);
            if (viewUserCert == null) break missingId;
            TwoLineButtonBinding selectUserCertificate = TwoLineButtonBinding.bind(viewUserCert);
            id = R.id.show_advanced;
            CheckBox showAdvanced = ViewBindings.findChildViewById(rootView, id);
            if (showAdvanced == null) break missingId;
            id = R.id.split_tunneling_v4;
            CheckBox splitTunnelingV4 = ViewBindings.findChildViewById(rootView, id);
            if (splitTunnelingV4 == null) break missingId;
            id = R.id.split_tunneling_v6;
            CheckBox splitTunnelingV6 = ViewBindings.findChildViewById(rootView, id);
            if (splitTunnelingV6 == null) break missingId;
            id = R.id.strict_revocation;
            SwitchCompat strictRevocation = ViewBindings.findChildViewById(rootView, id);
            if (strictRevocation == null) break missingId;
            id = R.id.tnc_notice;
            View viewTnc = ViewBindings.findChildViewById(rootView, id);
            if (viewTnc == null) break missingId;
            // tncNotice is the fourth and last included layout handled this way.
            TwoLineButtonBinding tncNotice = TwoLineButtonBinding.bind(viewTnc);
            id = R.id.use_crl;
            SwitchCompat useCrl = ViewBindings.findChildViewById(rootView, id);
            if (useCrl == null) break missingId;
            id = R.id.use_ocsp;
            SwitchCompat useOcsp = ViewBindings.findChildViewById(rootView, id);
            if (useOcsp == null) break missingId;
            id = R.id.user_certificate_group;
            LinearLayout userCertificateGroup = ViewBindings.findChildViewById(rootView, id);
            if (userCertificateGroup == null) break missingId;
            id = R.id.username;
            TextInputEditText username = ViewBindings.findChildViewById(rootView, id);
            if (username == null) break missingId;
            id = R.id.username_password_group;
            LinearLayout usernamePasswordGroup = ViewBindings.findChildViewById(rootView, id);
            if (usernamePasswordGroup == null) break missingId;
            id = R.id.username_wrap;
            TextInputLayoutHelper usernameWrap = ViewBindings.findChildViewById(rootView, id);
            if (usernameWrap == null) break missingId;
            id = R.id.vpn_type;
            Spinner vpnType = ViewBindings.findChildViewById(rootView, id);
            // vpnType is the last lookup; passing this check means all required views were found.
            if (vpnType == null) break missingId;

            // The cast of rootView to ScrollView happens only after every lookup has succeeded. A
            // root of any other type passes every id check and then fails here with
            // ClassCastException rather than the missing-view message.
            return new ProfileDetailViewBinding((ScrollView) rootView, advancedSettings, apps,
                    appsHandling, caAuto, certReq, dnsServers, dnsServersWrap, espProposal,
                    espProposalWrap, excludedSubnets, excludedSubnetsWrap, gateway, gatewayWrap,
                    ikeProposal, ikeProposalWrap, includedSubnets, includedSubnetsWrap,
                    installUserCertificate, ipv6Transport, localId, localIdWrap, mtu, mtuWrap,
                    name, nameWrap, natKeepalive, natKeepaliveWrap, password, passwordWrap, port,
                    portWrap, profileId, profileIdLabel, proposalIntro, remoteId, remoteIdWrap,
                    rsaPss, selectApplications, selectCertificate, selectUserCertificate,
                    showAdvanced, splitTunnelingV4, splitTunnelingV6, strictRevocation, tncNotice,
                    useCrl, useOcsp, userCertificateGroup, username, usernamePasswordGroup,
                    usernameWrap, vpnType);
        }
        // Reached only through a break, since a successful run returns from inside the block.
        // getResourceName turns the failing integer id into its full resource name in
        // package:type/entry form. For example, a failed lookup of R.id.apps gives a name ending
        // in ":id/apps".
        String missingId = rootView.getResources().getResourceName(id);
        // Callers get a NullPointerException whose message is "Missing required view with ID: "
        // followed by that name, for example "Missing required view with ID: <package>:id/apps".
        // They get it instead of a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
