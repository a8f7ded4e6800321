/*
 * Binds the lista_pedido_item layout, whose LinearLayout root contains a nested LinearLayout
 * called bottom, the btnFinalizaPedido Button and a FitGridView. Either inflate overload passes
 * the inflated root to bind. bind resolves the three children in turn and fails with a
 * NullPointerException naming the first one it cannot find. The finished instance exposes the
 * children as final public fields and the root through getRoot.
 */
package br.com.quadator.genmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.quadator.genmobile.R;

import co.ceryle.fitgridview.FitGridView;

public final class ListaPedidoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final Button btnFinalizaPedido;

  @NonNull
  public final FitGridView gridView;

  private ListaPedidoItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottom,
      @NonNull Button btnFinalizaPedido, @NonNull FitGridView gridView) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnFinalizaPedido = btnFinalizaPedido;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListaPedidoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListaPedidoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lista_pedido_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListaPedidoItemBinding bind(@NonNull View rootView) {
    int id;
    // The children are checked in the order bottom, btnFinalizaPedido, gridView. If both bottom
    // and gridView are absent, only bottom is reported, because the block exits at the first miss.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btnFinalizaPedido;
      Button btnFinalizaPedido = ViewBindings.findChildViewById(rootView, id);
      if (btnFinalizaPedido == null) {
        break missingId;
      }

      id = R.id.gridView;
      FitGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's root is of another
      // type.
      return new ListaPedidoItemBinding((LinearLayout) rootView, bottom, btnFinalizaPedido,
          gridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
