/*
 * Binds the lista_estoque_transferencia_item layout. inflate creates the view tree, bind looks up
 * the fabAddItem menu and the FitGridView under the LinearLayout root, and the private constructor
 * stores the three views in final fields. The one-argument inflate delegates with a null parent
 * and no attaching. Callers that want the layout attached pass a parent and true. Code holding an
 * instance can rely on every field being non-null, because bind throws rather than return a
 * partial binding.
 */
package br.com.quadator.genmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.quadator.genmobile.R;

import co.ceryle.fitgridview.FitGridView;

import com.github.clans.fab.FloatingActionMenu;

public final class ListaEstoqueTransferenciaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionMenu fabAddItem;

  @NonNull
  public final FitGridView gridView;

  private ListaEstoqueTransferenciaItemBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionMenu fabAddItem, @NonNull FitGridView gridView) {
    this.rootView = rootView;
    this.fabAddItem = fabAddItem;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListaEstoqueTransferenciaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListaEstoqueTransferenciaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here, so bind always receives the layout's own root and
    // not the parent.
    View root = inflater.inflate(R.layout.lista_estoque_transferencia_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListaEstoqueTransferenciaItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fabAddItem;
      FloatingActionMenu fabAddItem = ViewBindings.findChildViewById(rootView, id);
      if (fabAddItem == null) {
        break missingId;
      }

      id = R.id.gridView;
      FitGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type makes it throw
      // ClassCastException.
      return new ListaEstoqueTransferenciaItemBinding((LinearLayout) rootView, fabAddItem, gridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
