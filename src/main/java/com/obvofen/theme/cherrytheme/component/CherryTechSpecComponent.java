/*
 * Builds a product-page card, coloured from the shared app-config singleton, that shows a
 * translated "Tech Specs" label and an arrow chosen by text direction. Tapping the card opens a
 * tech-spec fragment fed with the product's attribute list, then sends a product_action event to
 * Mixpanel. The product passed to the constructor is the only state, read at tap time and by the
 * getter.
 */
package com.obvofen.theme.cherrytheme.component;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.defaulttheme.catalog.product.entity.ProductEntity;
import com.obvofen.core.defaulttheme.catalog.product.fragment.ProductTechSpecFragment;
import com.obvofen.core.sdk.component.SimiComponent;
import com.obvofen.core.sdk.event.SimiData;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CherryTechSpecComponent extends SimiComponent{
    protected ProductEntity mProduct;

    public CherryTechSpecComponent(ProductEntity mProduct) {
        this.mProduct = mProduct;
    }

    @Override
    public View createView() {
        // Inflated with a null parent, so the layout root's layout params are not applied until
        // the caller attaches rootView.
        rootView = mInflater.inflate(R.layout.theme_cherry_component_techspec, null);
        CardView cvTechSpec = rootView.findViewById(R.id.cv_techspec);
        cvTechSpec.setCardBackgroundColor(AppConfigThemeEntity.getInstance().getAppBackground());
        TextView tvTechSpec = rootView.findViewById(R.id.tv_techspec);
        tvTechSpec.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        ImageView imgExtend = rootView.findViewById(R.id.img_extend_techspec);
        tvTechSpec.setText(SimiTranslator.getInstance().translate("Tech Specs"));
        Drawable icExtend;
        // In right-to-left layouts the arrow pointing onward is the left one, so the icon follows
        // the store view's direction.
        if (StoreViewBaseEntity.getInstance().isRTL()){
            icExtend = AppConfigThemeEntity.getInstance().getIcon(R.drawable.ic_arrow_left);
        } else {
            icExtend= AppConfigThemeEntity.getInstance().getIcon(R.drawable.ic_arrow_right);
        }
        imgExtend.setImageDrawable(icExtend);
        cvTechSpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation runs before the event is built, so a JSON error below cannot keep the
                // screen from opening.
                openTechSpecs();
                JSONObject mixpanelObject = new JSONObject();
                try {
                    mixpanelObject.put("action", "selected_product_tech_specs");
                    mixpanelObject.put("sku",mProduct.getSku());
                    mixpanelObject.put("theme","cherry");
                    mixpanelObject.put("product_id",mProduct.getID());
                    mixpanelObject.put("product_name",mProduct.getName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SimiManager.getInstance().trackWithMixPanel("product_action",mixpanelObject);
            }
        });
        return rootView;
    }
    protected void openTechSpecs(){
        HashMap<String, Object> hmDataAttribute = new HashMap<>();
        // The same map goes to the fragment wrapped in SimiData and straight to replaceFragment,
        // with the attributes under "attributes".
        hmDataAttribute.put("attributes",mProduct.getListAttributes());
        ProductTechSpecFragment techSpecFragment = ProductTechSpecFragment.newInstance(new SimiData(hmDataAttribute));
        SimiManager.getInstance().replaceFragment(techSpecFragment,hmDataAttribute);
    }
    public ProductEntity getProduct() {
        return mProduct;
    }
}
