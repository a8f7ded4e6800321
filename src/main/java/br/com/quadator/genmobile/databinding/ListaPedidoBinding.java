/*
 * Gives typed access to the lista_pedido layout: a LinearLayout root holding the
 * fabAddNovoEstoqueAjuste floating action menu and a FitGridView. Inflating always ends in bind,
 * which resolves both children by id before the private constructor stores them. getRoot returns
 * the same root that was passed to bind, which is the view a caller adds to the screen.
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

public final class ListaPedidoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionMenu fabAddNovoEstoqueAjuste;

  @NonNull
  public final FitGridView gridView;

  private ListaPedidoBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionMenu fabAddNovoEstoqueAjuste, @NonNull FitGridView gridView) {
    this.rootView = rootView;
    this.fabAddNovoEstoqueAjuste = fabAddNovoEstoqueAjuste;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListaPedidoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and attachToParent false, so the
    // root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListaPedidoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lista_pedido, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListaPedidoBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, fabAddNovoEstoqueAjuste first, and id is reassigned before
    // each one, so it names the view being checked when the block breaks.
    missingId: {
      id = R.id.fabAddNovoEstoqueAjuste;
      FloatingActionMenu fabAddNovoEstoqueAjuste = ViewBindings.findChildViewById(rootView, id);
      if (fabAddNovoEstoqueAjuste == null) {
        break missingId;
      }

      id = R.id.gridView;
      FitGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      return new ListaPedidoBinding((LinearLayout) rootView, fabAddNovoEstoqueAjuste, gridView);
    }
    // getResourceName turns the numeric id into its "package:type/entry" form, which makes the
    // thrown message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
