/*
 * Finds every *Binding.java source in the app's databinding folder, loads that class, and calls
 * its static inflate(LayoutInflater). Each public non-static field of View or ViewBinding type
 * must be non-null and lie inside the binding's root. For included layouts, that root is the
 * included binding's root. Exactly 24 bindings must be found. The test then checks that
 * InventoryItemBinding maps its four views by id and tags its root with itself. setUp provides a
 * styled activity's inflater and an AppHost, which tearDown stops.
 */
package com.free.fast.secure.nova.vpn.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.free.fast.secure.nova.vpn.AppHost;
import com.free.fast.secure.nova.vpn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Every generated binding class inflates its layout and binds all of its views. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    private AppHost host;
    private LayoutInflater inflater;

    @Before
    public void setUp() throws Exception {
        // profile_list_fragment declares VpnStateFragment, which binds VpnStateService: the host serves it.
        host = new AppHost(AppHost.SAMPLE_DB);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so the created activity, and the inflater taken from it,
        // use it when inflating.
        controller.get().setTheme(R.style.NoActionBar);
        inflater = controller.setup().get().getLayoutInflater();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void everyBindingInflatesItsLayoutAndBindsItsViews() throws Exception {
        // The path is relative to the working directory, so the test must run from the project
        // root; if the folder is missing, list returns null and the loop throws.
        String[] files = new File("src/main/java/com/free/fast/secure/nova/vpn/databinding").list();
        int count = 0;
        for (String file : files) {
            // Only names ending in "Binding.java" count, so "InventoryItemBindingImpl.java" is
            // skipped while "InventoryItemBinding.java" yields the class InventoryItemBinding.
            if (!file.endsWith("Binding.java")) {
                continue;
            }
            String name = file.substring(0, file.length() - ".java".length());
            Class<?> type = Class.forName(BindingsTest.class.getPackage().getName() + "." + name);
            // inflate is static, hence the null receiver.
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            View root = binding.getRoot();
            assertNotNull(name, root);
            for (Field field : type.getFields()) {
                // Only the view and included-layout slots (the sandbox adds fields of its own).
                boolean slot = View.class.isAssignableFrom(field.getType())
                        || ViewBinding.class.isAssignableFrom(field.getType());
                // Static fields and fields of other types are skipped.
                if (Modifier.isStatic(field.getModifiers()) || !slot) {
                    continue;
                }
                Object value = field.get(binding);
                assertNotNull(name + "." + field.getName(), value);
                View view = value instanceof ViewBinding ? ((ViewBinding) value).getRoot() : (View) value;
                assertTrue(name + "." + field.getName() + " lies in its layout", isWithin(view, root));
            }
            count++;
        }
        // The count is exact, so adding or removing a binding source means changing this number.
        assertEquals(24, count);

        // The data-binding class maps each view by its id into its own slot.
        InventoryItemBinding item = InventoryItemBinding.inflate(inflater);
        // inflate hands back the Impl subclass, which maps its views through mapBindings.
        assertTrue(item instanceof InventoryItemBindingImpl);
        View root = item.getRoot();
        assertSame(root.findViewById(R.id.sku_title), item.skuTitle);
        assertSame(root.findViewById(R.id.sku_price), item.skuPrice);
        assertSame(root.findViewById(R.id.sku_description), item.skuDescription);
        assertSame(root.findViewById(R.id.sku_image), item.skuImage);
        // The root's tag holds the binding itself.
        assertSame(item, root.getTag());
    }

    /**
     * Walks up the parents until it reaches root or a parent that is not a View. A view that is
     * root returns true at once; a view in another tree ends at a null parent and returns false.
     */
    private static boolean isWithin(View view, View root) {
        ViewParent parent = view.getParent();
        while (view != root && parent instanceof View) {
            view = (View) parent;
            parent = view.getParent();
        }
        return view == root;
    }
}
