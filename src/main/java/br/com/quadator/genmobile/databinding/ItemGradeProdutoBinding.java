/*
 * Gives typed access to the image and text views of the item_grade_produto layout. Both inflate
 * overloads end in bind. bind looks up each required child beneath the root and either builds a
 * holder of them or throws, naming the first id it could not find. getRoot returns the top-level
 * ConstraintLayout.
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

public final class ItemGradeProdutoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagemProduto;

  @NonNull
  public final TextView produtoDescricao;

  private ItemGradeProdutoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imagemProduto, @NonNull TextView produtoDescricao) {
    this.rootView = rootView;
    this.imagemProduto = imagemProduto;
    this.produtoDescricao = produtoDescricao;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGradeProdutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGradeProdutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout params without adding the view.
    // Attaching, when asked, is done by addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_grade_produto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGradeProdutoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imagemProduto;
      ImageView imagemProduto = ViewBindings.findChildViewById(rootView, id);
      if (imagemProduto == null) {
        break missingId;
      }

      id = R.id.produtoDescricao;
      TextView produtoDescricao = ViewBindings.findChildViewById(rootView, id);
      if (produtoDescricao == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown here.
      return new ItemGradeProdutoBinding((ConstraintLayout) rootView, imagemProduto,
          produtoDescricao);
    }
    // Reached only from a break. If produtoDescricao alone were missing, id would still hold
    // R.id.produtoDescricao, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
