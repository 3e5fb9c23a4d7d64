/*
 * Inflates each listed view-binding class through reflection and checks that its root and every
 * public field are non-null, so each view the binding exposes is found in its layout. The inflater
 * is wrapped in the app theme so theme attributes resolve while the layouts are inflated. A last
 * check inflates ExhibitionSettingBinding directly and expects its lyExhibitionSetting field to be
 * the root view itself.
 */
package com.renteren.mosapp.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.renteren.mosapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    @Test
    public void eachBindingInflatesItsLayoutAndBindsEveryView() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MOSApp));
        Class<?>[] bindings = {DialogListPaywayBinding.class, DialogPrivacyPolicyBinding.class,
                DialogTuijianBinding.class, ExhibitionSettingBinding.class, FragmentGalleryBinding.class,
                FragmentHomeBinding.class, FragmentSystemBinding.class, FragmentWorkbenchBinding.class,
                ListAppsBinding.class, TopicViewStyleShadowBinding.class};
        for (Class<?> type : bindings) {
            // The static inflate(LayoutInflater) method is called with a null receiver.
            Object binding = type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            Object root = type.getMethod("getRoot").invoke(binding);
            assertNotNull(type.getSimpleName(), root);
            // getFields returns only the public fields, which are the view fields the binding
            // exposes.
            for (Field field : type.getFields()) {
                assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
            }
        }
        ExhibitionSettingBinding exhibition = ExhibitionSettingBinding.inflate(inflater);
        // The root layout is itself exposed as a field, so root and field must be the same object.
        assertSame(exhibition.getRoot(), exhibition.lyExhibitionSetting);
    }
}
