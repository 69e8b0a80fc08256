/*
 * Checks CherryTechSpecComponent on a sample product: the card's label, arrow and colours, the
 * tech-spec screen it opens, and the Mixpanel event it sends. A local HttpServer bound to the host
 * and port of mixpanel_server_url receives the SDK's posts, so the test can read the tracked
 * properties. A second test builds the same card under an Arabic locale.
 */
package com.obvofen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.CardView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.obvofen.core.defaulttheme.catalog.product.entity.ProductEntity;
import com.obvofen.core.defaulttheme.catalog.product.fragment.ProductTechSpecFragment;
import com.obvofen.theme.cherrytheme.component.CherryTechSpecComponent;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The cherry theme's Tech Specs card on a product page. */
@RunWith(RobolectricTestRunner.class)
public class TechSpecTest extends App {

    /** Adds the card for a product with two attributes, as a product page does. */
    private View addCard() throws Exception {
        // The asserts below expect exactly these values: id "7", sku "BAG-7", name "Duffle" and
        // two attributes.
        ProductEntity product = new ProductEntity(new JSONObject("{\"entity_id\": \"7\", \"sku\": \"BAG-7\","
                + " \"name\": \"Duffle\", \"additional\": [{\"title\": \"Colour\", \"value\": \"Red\"},"
                + " {\"title\": \"Size\", \"value\": \"L\"}]}"));
        // The component takes its inflater from the current activity, which App.setUp has already
        // started; adding the card under the container puts it in the window, so it can be
        // clicked.
        View card = new CherryTechSpecComponent(product).createView();
        ((ViewGroup) view(R.id.container)).addView(card);
        return card;
    }

    private void assertCard(View card, String label, int arrow) {
        assertEquals(label, ((TextView) card.findViewById(R.id.tv_techspec)).getText().toString());
        // getCreatedFromResId tells which arrow resource was loaded, and that is how the arrow's
        // direction is checked.
        assertEquals(arrow, shadowOf(((ImageView) card.findViewById(R.id.img_extend_techspec)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cardOpensTechSpecsAndTracksWithMixpanel() throws Exception {
        URI address = URI.create(activity.getString(R.string.mixpanel_server_url));
        // Binding to the configured host and port makes the SDK's posts arrive here; the server
        // starts before the card is clicked.
        HttpServer mixpanel = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        final BlockingQueue<String> posts = new LinkedBlockingQueue<>();
        mixpanel.createContext("/track/", exchange -> {
            posts.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Replies 200 with a one-byte body, and the length passed matches the single byte
            // written.
            exchange.sendResponseHeaders(200, 1);
            exchange.getResponseBody().write('1');
            exchange.close();
        });
        mixpanel.start();
        try {
            View card = addCard();
            assertCard(card, "Tech Specs", R.drawable.ic_arrow_right);
            CardView cardView = card.findViewById(R.id.cv_techspec);
            assertEquals(activity.getResources().getColor(R.color.app_background),
                    cardView.getCardBackgroundColor().getDefaultColor());
            assertEquals(activity.getResources().getColor(R.color.content_color),
                    ((TextView) card.findViewById(R.id.tv_techspec)).getCurrentTextColor());

            // The click opens ProductTechSpecFragment and tracks product_action. Row 1 being Size
            // shows that rows keep the attribute order.
            cardView.performClick();
            ProductTechSpecFragment screen = (ProductTechSpecFragment) screen();
            LinearLayout rows = screen.getView().findViewById(R.id.ll_techspec);
            assertEquals(2, rows.getChildCount());
            assertEquals("Size", ((TextView) rows.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
            assertEquals("L", ((TextView) rows.getChildAt(1).findViewById(android.R.id.text2)).getText().toString());

            // The same token and flag look up the instance the app tracked with, and flush makes
            // it post the queued events.
            MixpanelAPI.getInstance(activity, activity.getString(R.string.mixpanel_token), false).flush();
            JSONObject properties = null;
            // A post may hold other events, so polling continues until one holds product_action;
            // after 30 s poll returns null, and decoding that fails the test.
            while (properties == null) {
                // Mixpanel posts form data: data=<base64 of a JSON array of events>.
                String post = URLDecoder.decode(posts.poll(30, TimeUnit.SECONDS), "UTF-8");
                // substring(5) drops the "data=" prefix.
                JSONArray events = new JSONArray(new String(Base64.decode(post.substring(5), Base64.DEFAULT), "UTF-8"));
                for (int i = 0; i < events.length(); i++) {
                    if (events.getJSONObject(i).getString("event").equals("product_action")) {
                        properties = events.getJSONObject(i).getJSONObject("properties");
                    }
                }
            }
            // The tracked properties name the action, the product's sku, id and name, and the
            // theme "cherry".
            assertEquals("selected_product_tech_specs", properties.getString("action"));
            assertEquals("BAG-7", properties.getString("sku"));
            assertEquals("cherry", properties.getString("theme"));
            assertEquals("7", properties.getString("product_id"));
            assertEquals("Duffle", properties.getString("product_name"));
        } finally {
            // stop(0) frees the port at once, so a later test can bind it again.
            mixpanel.stop(0);
        }
    }

    @Test
    @Config(qualifiers = "ar")
    public void rightToLeftCardPointsLeftWithArabicLabel() throws Exception {
        // The "ar" qualifier selects a right-to-left language, so the label is the Arabic text and
        // the arrow must point left.
        assertCard(addCard(), "المواصفات التقنية", R.drawable.ic_arrow_left);
    }
}
