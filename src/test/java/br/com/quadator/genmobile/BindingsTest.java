/*
 * Checks every generated view-binding class by reflection. It lists the source files in the
 * databinding package, loads each class by its file name, and calls its static
 * inflate(LayoutInflater) with a themed inflater. Each call must return a binding with a root
 * view.
 */
package br.com.quadator.genmobile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Cada classe de databinding infla e liga o layout que ela nomeia (falha na primeira view ausente). */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void cadaBindingInflaSeuLayout() throws Exception {
        // Read from the source tree relative to the working directory, so a new binding class is
        // covered without editing this test.
        File[] fontes = new File("src/main/java/br/com/quadator/genmobile/databinding").listFiles();
        assertTrue(fontes.length > 0);
        // Wrapped in AppTheme so layouts that refer to theme attributes can resolve them during
        // inflation.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(TesteBase.contexto(), R.style.AppTheme));
        for (File fonte : fontes) {
            String nome = fonte.getName().replace(".java", "");
            Class<?> classe = Class.forName("br.com.quadator.genmobile.databinding." + nome);
            ViewBinding binding = (ViewBinding) classe.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertNotNull(nome, binding.getRoot());
        }
    }
}
