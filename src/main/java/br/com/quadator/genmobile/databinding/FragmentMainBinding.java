/*
 * Binds the fragment_main layout: its RelativeLayout root is exposed both as the root and as
 * fragmentContainer, and a TableView is looked up by ID. inflate builds the tree and calls bind,
 * which throws a NullPointerException naming tableview if it is absent.
 */
package br.com.quadator.genmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.quadator.genmobile.R;

import com.evrencoskun.tableview.TableView;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final TableView tableview;

  private FragmentMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentContainer, @NonNull TableView tableview) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.tableview = tableview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // The root view itself is the fragment container.
    RelativeLayout fragmentContainer = (RelativeLayout) rootView;

    String missingId;
    missingId: {
      // Only one ID is checked, so its resource name is fetched inside the block;
      // fragmentContainer needs no lookup.
      TableView tableview = ViewBindings.findChildViewById(rootView, R.id.tableview);
      if (tableview == null) {
        missingId = rootView.getResources().getResourceName(R.id.tableview);
        break missingId;
      }
      // rootView and fragmentContainer are the same object, so getRoot() and fragmentContainer
      // return one view.
      return new FragmentMainBinding((RelativeLayout) rootView, fragmentContainer, tableview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
