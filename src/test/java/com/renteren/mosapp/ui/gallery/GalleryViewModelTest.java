/*
 * Checks that a new GalleryViewModel's LiveData already holds its fixed text straight after
 * construction, with no observer attached.
 */
package com.renteren.mosapp.ui.gallery;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gallery view model exposes its text. */
@RunWith(RobolectricTestRunner.class)
public class GalleryViewModelTest {
    @Test
    public void exposesItsText() {
        assertEquals("This is gallery fragment", new GalleryViewModel().getText().getValue());
    }
}
