/*
 * Binds the activity_produto_finalizacao layout, exposing its btnVoltar button and toolbar beside
 * the CoordinatorLayout root. Both inflate overloads end in bind, which can also be called on a
 * tree inflated elsewhere. Either way the result holds the same view objects that sit in the
 * hierarchy, so changes made through these fields show on screen.
 */
package br.com.quadator.genmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.quadator.genmobile.R;

public final class ActivityProdutoFinalizacaoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnVoltar;

  @NonNull
  public final Toolbar toolbar;

  private ActivityProdutoFinalizacaoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnVoltar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnVoltar = btnVoltar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProdutoFinalizacaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProdutoFinalizacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the root manually keeps bind working on the layout root; a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_produto_finalizacao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProdutoFinalizacaoBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first view not found.
    int id;
    missingId: {
      // btnVoltar is checked before toolbar, so it is the ID reported when both are missing.
      id = R.id.btnVoltar;
      Button btnVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a CoordinatorLayout.
      return new ActivityProdutoFinalizacaoBinding((CoordinatorLayout) rootView, btnVoltar,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
