/*
 * Holds the views of the lista_pedido_transferencia_item layout: three FloatingActionButtons, the
 * FloatingActionMenu fabMenu and a FitGridView, all under a LinearLayout root. Callers inflate the
 * layout, or bind an existing root. bind resolves the five children one at a time and constructs
 * the binding only after every lookup has succeeded. Each field is final and non-null once an
 * instance exists, so code can attach listeners to any button without checking for null. A layout
 * that lacks any of the five ids cannot produce a binding at all, because bind throws instead.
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

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public final class ListaPedidoTransferenciaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddProduto;

  @NonNull
  public final FloatingActionButton fabFinalizarPedido;

  @NonNull
  public final FloatingActionButton fabItemListarTodos;

  @NonNull
  public final FloatingActionMenu fabMenu;

  @NonNull
  public final FitGridView gridView;

  private ListaPedidoTransferenciaItemBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton fabAddProduto,
      @NonNull FloatingActionButton fabFinalizarPedido,
      @NonNull FloatingActionButton fabItemListarTodos, @NonNull FloatingActionMenu fabMenu,
      @NonNull FitGridView gridView) {
    this.rootView = rootView;
    this.fabAddProduto = fabAddProduto;
    this.fabFinalizarPedido = fabFinalizarPedido;
    this.fabItemListarTodos = fabItemListarTodos;
    this.fabMenu = fabMenu;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListaPedidoTransferenciaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListaPedidoTransferenciaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens in the addView call below, so
    // the returned binding wraps the inflated root in both cases.
    View root = inflater.inflate(R.layout.lista_pedido_transferencia_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListaPedidoTransferenciaItemBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in field order: fabAddProduto, fabFinalizarPedido, fabItemListarTodos,
    // fabMenu, gridView. id is reassigned before each lookup, so after a break it names the
    // failing view.
    missingId: {
      id = R.id.fabAddProduto;
      FloatingActionButton fabAddProduto = ViewBindings.findChildViewById(rootView, id);
      if (fabAddProduto == null) {
        break missingId;
      }

      id = R.id.fabFinalizarPedido;
      FloatingActionButton fabFinalizarPedido = ViewBindings.findChildViewById(rootView, id);
      if (fabFinalizarPedido == null) {
        break missingId;
      }

      id = R.id.fabItemListarTodos;
      FloatingActionButton fabItemListarTodos = ViewBindings.findChildViewById(rootView, id);
      if (fabItemListarTodos == null) {
        break missingId;
      }

      // fabMenu is looked up by its own id and is a separate field from the three buttons; the
      // binding does not track how the buttons and the menu are nested in the layout.
      id = R.id.fabMenu;
      FloatingActionMenu fabMenu = ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.gridView;
      FitGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; swapping two of the
      // FloatingActionButton arguments would still compile but would bind the wrong buttons.
      return new ListaPedidoTransferenciaItemBinding((LinearLayout) rootView, fabAddProduto,
          fabFinalizarPedido, fabItemListarTodos, fabMenu, gridView);
    }
    // For example, if the first three buttons are found but fabMenu is not, id holds R.id.fabMenu
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
