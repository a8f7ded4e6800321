/*
 * Holds typed references to one image view and four text views of the item_lista_estoque_ajuste
 * layout. The one-argument inflate forwards to the three-argument form with no parent. That form
 * inflates, optionally attaches, and hands the root to bind. bind checks the five children in a
 * fixed order and returns a holder of final references, or throws NullPointerException naming the
 * first absent id.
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

public final class ItemListaEstoqueAjusteBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed through getRoot with the narrower ConstraintLayout type.
   */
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

  @NonNull
  public final TextView lblOperacaoEstoque;

  /**
   * Private, so instances come only from bind after every child has been found. The final fields
   * never change which views a holder refers to.
   */
  private ItemListaEstoqueAjusteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2, @NonNull TextView lblCodigo, @NonNull TextView lblData,
      @NonNull TextView lblObservacao, @NonNull TextView lblOperacaoEstoque) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.lblCodigo = lblCodigo;
    this.lblData = lblData;
    this.lblObservacao = lblObservacao;
    this.lblOperacaoEstoque = lblOperacaoEstoque;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListaEstoqueAjusteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListaEstoqueAjusteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The parent serves only for layout params,
    // and the view joins it solely through the addView call below.
    View root = inflater.inflate(R.layout.item_lista_estoque_ajuste, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListaEstoqueAjusteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, so when several views are absent the error names the earliest:
    // imageView2 before lblCodigo, and so on. A view found by id but of another type fails at its
    // assignment with ClassCastException.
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

      id = R.id.lblOperacaoEstoque;
      TextView lblOperacaoEstoque = ViewBindings.findChildViewById(rootView, id);
      if (lblOperacaoEstoque == null) {
        break missingId;
      }

      return new ItemListaEstoqueAjusteBinding((ConstraintLayout) rootView, imageView2, lblCodigo,
          lblData, lblObservacao, lblOperacaoEstoque);
    }
    // With imageView2 and lblCodigo found but lblData missing, id is R.id.lblData, and the message
    // ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
