/*
 * Maps the item_lista_estoque_inventario layout onto typed fields for an image view and three text
 * views. Callers either inflate the layout, which ends in bind, or call bind directly on a view
 * they already inflated. bind searches beneath the root for each id in turn and constructs the
 * holder only if all four are found. Otherwise it throws NullPointerException with the missing
 * id's resource name.
 */
package br.com.quadator.genmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.quadator.genmobile.R;

public final class ItemListaEstoqueInventarioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView lblCodigo;

  @NonNull
  public final TextView lblData;

  @NonNull
  public final TextView lblObservacao;

  /**
   * Reachable only from bind, once all four children are non-null.
   */
  private ItemListaEstoqueInventarioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2, @NonNull TextView lblCodigo, @NonNull TextView lblData,
      @NonNull TextView lblObservacao) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.lblCodigo = lblCodigo;
    this.lblData = lblData;
    this.lblObservacao = lblObservacao;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListaEstoqueInventarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListaEstoqueInventarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false keeps the parent's layout params for the root while leaving
    // attachment to the explicit step below.
    View root = inflater.inflate(R.layout.item_lista_estoque_inventario, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListaEstoqueInventarioBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of the labeled block skips the return and leaves id at the failed lookup. For
    // example, a missing lblObservacao reaches the throw with id equal to R.id.lblObservacao.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.lblCodigo;
      TextView lblCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblCodigo == null) {
        break missingId;
      }

      id = R.id.lblData;
      TextView lblData = ViewBindings.findChildViewById(rootView, id);
      if (lblData == null) {
        break missingId;
      }

      id = R.id.lblObservacao;
      TextView lblObservacao = ViewBindings.findChildViewById(rootView, id);
      if (lblObservacao == null) {
        break missingId;
      }

      // The root view must itself be a ConstraintLayout; bind throws ClassCastException for any
      // other root type.
      return new ItemListaEstoqueInventarioBinding((ConstraintLayout) rootView, imageView2, lblCodigo,
          lblData, lblObservacao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
