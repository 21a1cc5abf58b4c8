/*
 * Binds a dashboard view model to a scrollable home screen. It shows or hides section layouts and
 * cards, fills two text views, toggles the pending and no-pending panels, and shows or hides an
 * included update layout. setViewModel, invalidateAll and the LiveData callbacks routed through
 * onFieldChange record changes as bits in dirtyFlags. executeBindings later takes and clears those
 * bits under the object lock and refreshes only the views whose inputs changed. The included
 * update layout is given the same lifecycle owner and invalidation, and it runs its bindings at
 * the end of each pass.
 */
package app.home;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.seliconPlus.unicorn.R;

import adapter.BindingAdapters;
import util.DialogUtil;
import viewmodel.DashboardViewModel;

/**
 * Each view is taken once from the slot array built by mapBindings. Views the superclass does not
 * hold are kept in the private final fields below.
 */
public class HomeDashboardBinding extends FragmentDashboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The count of 32 must equal the one passed to mapBindings in the public constructor,
        // since slots 0 to 31 are all read.
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        // Slot 1, the inner LinearLayout, contains the included update layout, whose binding is
        // placed in slot 17.
        sIncludes.setIncludes(1, new String[]{"optional_update_layout"}, new int[]{17}, new int[]{R.layout.optional_update_layout});
        sViewsWithIds = new SparseIntArray();
        // Slots 16 and 18 to 31 are found by view id. Slots 0 to 15 and slot 17 are filled from
        // the layout's tags and the include.
        sViewsWithIds.put(R.id.custom_toolbar, 16);
        sViewsWithIds.put(R.id.tv_in_time, 18);
        sViewsWithIds.put(R.id.tv_shift_name, 19);
        sViewsWithIds.put(R.id.tv_out_time, 20);
        sViewsWithIds.put(R.id.iv_grid_item_image, 21);
        sViewsWithIds.put(R.id.ll_target_achievement_progress_title, 22);
        sViewsWithIds.put(R.id.ll_target_achievement_progress, 23);
        sViewsWithIds.put(R.id.activeProgress, 24);
        sViewsWithIds.put(R.id.ll_todo, 25);
        sViewsWithIds.put(R.id.ll_pending_todo_list, 26);
        sViewsWithIds.put(R.id.ll_features, 27);
        sViewsWithIds.put(R.id.nested_scroll_view, 28);
        sViewsWithIds.put(R.id.feature_recycler_view, 29);
        sViewsWithIds.put(R.id.user_attendance_fragment_container, 30);
        sViewsWithIds.put(R.id.user_leave_report_fragment_container, 31);
    }

    // views
    private final TextView progressText;
    private final CardView firstCard;
    private final CardView secondCard;
    private final TextView primaryText;
    private final TextView secondaryText;
    private final LinearLayout pendingLayout;
    private final LinearLayout innerLayout;
    private final RelativeLayout rootLayout;
    /**
     * Bits 0x1, 0x2, 0x4 and 0x8 mark changes in the four observed LiveData values, 0x10 marks the
     * included layout, 0x20 a new view model and 0x40 a full invalidation. Higher bits are only
     * added to the local copy in executeBindings. The field starts with all bits set, but the
     * constructor's invalidateAll replaces that with 0x40.
     */
    private long dirtyFlags = -1;

    /**
     * Builds the 32-slot view array from the inflated root and hands it to the private
     * constructor.
     */
    public HomeDashboardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    /**
     * The 5 passed up matches the local field ids 0 to 4 dispatched in onFieldChange. The toolbar
     * slot is wrapped with CustomToolbarBinding.bind only when that view exists; otherwise null is
     * passed. Afterwards each tagged view has its tag cleared, the included layout is registered
     * so its changes reach this binding, and invalidateAll schedules the first full pass.
     */
    private HomeDashboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // calling super
        super(bindingComponent, root, 5, (ProgressBar) bindings[24], bindings[16] != null ? CustomToolbarBinding.bind((View) bindings[16]) : null, (RecyclerView) bindings[29], (ImageView) bindings[21], (LinearLayout) bindings[13], (LinearLayout) bindings[4], (LinearLayout) bindings[2], (LinearLayout) bindings[8], (LinearLayout) bindings[7], (LinearLayout) bindings[6], (LinearLayout) bindings[27], (LinearLayout) bindings[26], (LinearLayout) bindings[11], (LinearLayout) bindings[9], (LinearLayout) bindings[23], (LinearLayout) bindings[22], (LinearLayout) bindings[25], (NestedScrollView) bindings[28], (OptionalUpdateLayoutBinding) bindings[17], (TextView) bindings[18], (TextView) bindings[20], (TextView) bindings[19], (FragmentContainerView) bindings[30], (FragmentContainerView) bindings[31]);

        // views
        this.sixthSectionLayout.setTag(null);
        // Clearing the tags removes the markers mapBindings used to place these views in their
        // slots.
        this.noPendingLayout.setTag(null);
        this.pendingContentLayout.setTag(null);
        this.thirdSectionLayout.setTag(null);
        this.secondSectionLayout.setTag(null);
        this.firstSectionLayout.setTag(null);
        this.fifthSectionLayout.setTag(null);
        this.fourthSectionLayout.setTag(null);
        // Slot 0 is the inflated root itself.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.innerLayout = (LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        this.primaryText = (TextView) bindings[10];
        this.primaryText.setTag(null);
        this.secondaryText = (TextView) bindings[12];
        this.secondaryText.setTag(null);
        this.firstCard = (CardView) bindings[14];
        this.firstCard.setTag(null);
        this.secondCard = (CardView) bindings[15];
        this.secondCard.setTag(null);
        this.pendingLayout = (LinearLayout) bindings[3];
        this.pendingLayout.setTag(null);
        this.progressText = (TextView) bindings[5];
        this.progressText.setTag(null);

        // activate variable binding
        setContainedBinding(optionalUpdateLayout);

        // set root
        setRootTag(root);
        // invalidate
        invalidateAll();
    }

    /**
     * Reports pending work when any own dirty bit remains or when the included layout has work of
     * its own. The lock only guards the read of dirtyFlags; the included layout is asked outside
     * it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (optionalUpdateLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x40 rather than ORing it in. Every mask tested in executeBindings includes
            // 0x40, so this one bit recomputes each section, text and visibility and also sets the
            // progress text.
            dirtyFlags = 0x40L;
        }
        // The included layout is invalidated separately because executeBindings only runs
        // executeBindingsOn for it and never marks its views.
        optionalUpdateLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the registration ids in executeBindings: 0 is
        // getOptionalUpdateVisible(), 1 getLabel(), 2 getPendingVisible(), 3 getTitle(), 4 the
        // included layout.
        switch (localFieldId) {
            case 0:
                return onChangeOptionalUpdateVisible((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeLabel((LiveData<String>) object, fieldId);
            case 2:
                return onChangePendingVisible((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 4:
                return onChangeUpdateLayout((OptionalUpdateLayoutBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the included layout observe its own LiveData under the same
        // lifecycle.
        optionalUpdateLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable DashboardViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x20 is part of every mask in executeBindings. A new view model therefore rereads
            // every section flag and re-registers each LiveData, replacing the observers on the
            // old model's data. A null model hides all sections and clears the registrations.
            dirtyFlags |= 0x20L;
        }
        // Notifies listeners of this binding that the view model property changed, then schedules
        // executeBindings.
        notifyPropertyChanged(VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Because the flags are copied and zeroed under the lock, a change that arrives during
            // this pass sets fresh bits and causes another pass rather than being lost. The local
            // copy shadows the field, and the extra branch bits added to it never reach the field.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DashboardViewModel viewModel = mViewModel;
        boolean showFirstSection;
        boolean showThirdSection;
        boolean showFirstCard;
        boolean showFifthSection;
        boolean showSixthSection;
        boolean showSecondSection;
        boolean showSecondCard;
        boolean showFourthSection;
        boolean pendingSectionEnabled;
        String title;
        Boolean optionalUpdateVisible;
        String label;
        Boolean pendingVisible;

        // 0x6f covers the four LiveData bits plus a new view model and a full invalidation. A pass
        // triggered only by 0x10 skips this block and leaves every value false or null.
        if ((dirtyFlags & 0x6fL) != 0) {
            // The section flags are plain booleans, not observed values, so they are reread only
            // on a new view model or a full invalidation.
            long sectionDirty = dirtyFlags & 0x60L;
            if (sectionDirty != 0) {
                if (viewModel != null) {
                    showFirstSection = viewModel.hasFirstSection();
                    showThirdSection = viewModel.hasThirdSection();
                    showFirstCard = viewModel.hasFirstCard();
                    showFifthSection = viewModel.hasFifthSection();
                    showSixthSection = viewModel.hasSixthSection();
                    showSecondSection = viewModel.hasSecondSection();
                    showSecondCard = viewModel.hasSecondCard();
                    showFourthSection = viewModel.hasFourthSection();
                } else {
                    showFirstSection = false;
                    showThirdSection = false;
                    showFirstCard = false;
                    showFifthSection = false;
                    showSixthSection = false;
                    showSecondSection = false;
                    showSecondCard = false;
                    showFourthSection = false;
                }
                // remember which branch each condition took, so the fallbacks are read only when needed
                if (sectionDirty != 0) {
                    // Each direct check records which branch it took: 0x10000 or 0x8000 for the
                    // first section, 0x400 or 0x200 for the second, 0x4000 or 0x2000 for the
                    // fourth. The 0x8000, 0x200 and 0x2000 bits later decide whether a fallback
                    // method is called at all.
                    if (showFirstSection) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x60L) != 0) {
                    if (showSecondSection) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x60L) != 0) {
                    if (showFourthSection) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            } else {
                showFirstSection = false;
                showThirdSection = false;
                showFirstCard = false;
                showFifthSection = false;
                showSixthSection = false;
                showSecondSection = false;
                showSecondCard = false;
                showFourthSection = false;
            }

            // Each LiveData block runs on its own change bit or on 0x60. It registers the current
            // LiveData under its local field id so that later value changes call back through
            // onFieldChange; passing null drops the previous registration.
            if ((dirtyFlags & 0x61L) != 0) {
                LiveData<Boolean> optionalUpdateData;
                if (viewModel != null) {
                    optionalUpdateData = viewModel.getOptionalUpdateVisible();
                } else {
                    optionalUpdateData = null;
                }
                updateLiveDataRegistration(0, optionalUpdateData);
                if (optionalUpdateData != null) {
                    optionalUpdateVisible = optionalUpdateData.getValue();
                } else {
                    optionalUpdateVisible = null;
                }
            } else {
                optionalUpdateVisible = null;
            }

            // Same pattern for the label, under field id 1 and bit 0x2.
            if ((dirtyFlags & 0x62L) != 0) {
                LiveData<String> labelData;
                if (viewModel != null) {
                    labelData = viewModel.getLabel();
                } else {
                    labelData = null;
                }
                updateLiveDataRegistration(1, labelData);
                if (labelData != null) {
                    label = labelData.getValue();
                } else {
                    label = null;
                }
            } else {
                label = null;
            }

            long pendingDirty = dirtyFlags & 0x64L;
            if (pendingDirty != 0) {
                LiveData<Boolean> pendingData;
                if (viewModel != null) {
                    pendingData = viewModel.getPendingVisible();
                    pendingSectionEnabled = viewModel.hasPendingSection();
                } else {
                    pendingData = null;
                    pendingSectionEnabled = false;
                }
                updateLiveDataRegistration(2, pendingData);
                if (pendingDirty != 0) {
                    // An enabled pending section sets 0x100 and 0x1000, so the pending value is
                    // unboxed and negated below. A disabled section sets 0x80 and 0x800 instead,
                    // and both inner panels end up hidden.
                    if (pendingSectionEnabled) {
                        dirtyFlags = dirtyFlags | 0x100L | 0x1000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x80L | 0x800L;
                    }
                }
                // Only the current value is read here; it is null when the LiveData is absent or
                // holds no value.
                pendingVisible = pendingData != null ? pendingData.getValue() : null;
            } else {
                pendingVisible = null;
                pendingSectionEnabled = false;
            }

            // Same pattern for the title, under field id 3 and bit 0x8.
            if ((dirtyFlags & 0x68L) != 0) {
                LiveData<String> titleData;
                if (viewModel != null) {
                    titleData = viewModel.getTitle();
                } else {
                    titleData = null;
                }
                updateLiveDataRegistration(3, titleData);
                if (titleData != null) {
                    title = titleData.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
        } else {
            label = null;
            optionalUpdateVisible = null;
            pendingVisible = null;
            title = null;
            showFirstSection = false;
            showThirdSection = false;
            showFirstCard = false;
            showFifthSection = false;
            showSixthSection = false;
            showSecondSection = false;
            showSecondCard = false;
            showFourthSection = false;
            pendingSectionEnabled = false;
        }

        // The fallback is queried only when the direct check was false. For example,
        // hasFirstSection false sets 0x8000, so hasFirstSectionFallback decides; hasFirstSection
        // true sets 0x10000, and the fallback is never called.
        boolean firstSectionFallback = (dirtyFlags & 0x8000L) != 0 && viewModel != null ? viewModel.hasFirstSectionFallback() : false;
        // Starts as the fallback result and is overwritten with true below when hasSecondSection
        // is true. Example: hasSecondSection false and hasSecondSectionFallback true give bit
        // 0x200, so the second section is shown.
        boolean secondSectionShown = (dirtyFlags & 0x200L) != 0 && viewModel != null ? viewModel.hasSecondSectionFallback() : false;
        boolean pendingShown;
        boolean noPendingShown;
        // safeUnbox turns a null pending value into false. With the section enabled and no value
        // yet, the no-pending panel shows and the pending content hides; a true value gives the
        // reverse.
        if ((dirtyFlags & 0x1100L) != 0) {
            pendingShown = ViewDataBinding.safeUnbox(pendingVisible);
            noPendingShown = (0x1000L & dirtyFlags) != 0 ? !pendingShown : false;
        } else {
            noPendingShown = false;
            pendingShown = false;
        }
        boolean fourthSectionShown = (dirtyFlags & 0x2000L) != 0 && viewModel != null ? viewModel.hasFourthSectionFallback() : false;
        // Both inner panels are hidden whenever hasPendingSection is false, whatever the LiveData
        // holds.
        long pendingDirty = 0x64L & dirtyFlags;
        if (pendingDirty != 0) {
            if (!pendingSectionEnabled) {
                pendingShown = false;
            }
            if (!pendingSectionEnabled) {
                noPendingShown = false;
            }
        } else {
            noPendingShown = false;
            pendingShown = false;
        }
        long sectionDirty = dirtyFlags & 0x60L;
        boolean firstSectionShown;
        if (sectionDirty != 0) {
            if (showSecondSection) {
                secondSectionShown = true;
            }
            if (showFourthSection) {
                fourthSectionShown = true;
            }
            // A true direct flag wins; otherwise the fallback result read above decides.
            firstSectionShown = showFirstSection ? true : firstSectionFallback;
        } else {
            fourthSectionShown = false;
            secondSectionShown = false;
            firstSectionShown = false;
        }

        // Section and card visibility is applied only when it was recomputed, so a pass driven
        // only by LiveData leaves those views as they were.
        if (sectionDirty != 0) {
            BindingAdapters.setVisible(sixthSectionLayout, showSixthSection);
            BindingAdapters.setVisible(thirdSectionLayout, showThirdSection);
            BindingAdapters.setVisible(secondSectionLayout, secondSectionShown);
            BindingAdapters.setVisible(firstSectionLayout, firstSectionShown);
            BindingAdapters.setVisible(fifthSectionLayout, showFifthSection);
            BindingAdapters.setVisible(fourthSectionLayout, fourthSectionShown);
            BindingAdapters.setVisible(this.firstCard, showFirstCard);
            BindingAdapters.setVisible(secondCard, showSecondCard);
        }
        if (pendingDirty != 0) {
            BindingAdapters.setVisible(noPendingLayout, noPendingShown);
            BindingAdapters.setVisible(pendingContentLayout, pendingShown);
            // The outer pending layout follows the raw LiveData Boolean rather than the enabled
            // flag. With the section disabled and the value true, it can therefore be visible
            // while both inner panels are hidden.
            BindingAdapters.setVisible(pendingLayout, pendingVisible);
        }
        if ((0x62L & dirtyFlags) != 0) {
            BindingAdapters.setText(this.primaryText, label);
        }
        if ((0x68L & dirtyFlags) != 0) {
            BindingAdapters.setText(this.secondaryText, title);
        }
        // The progress text does not depend on the view model. It is formatted from the
        // tv_progress string resource only on a full invalidation.
        if ((0x40L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.progressText, DialogUtil.formatText(getRoot().getContext(), progressText.getResources().getString(R.string.tv_progress), 48));
        }
        // Shows or hides the whole included layout from the update-visibility LiveData.
        if ((dirtyFlags & 0x61L) != 0) {
            BindingAdapters.setVisible(this.optionalUpdateLayout.getRoot(), optionalUpdateVisible);
        }
        // Runs the included layout's own pending bindings at the end of every pass, whichever bits
        // were set.
        ViewDataBinding.executeBindingsOn(this.optionalUpdateLayout);
    }

    // dirty flag
    private boolean onChangeUpdateLayout(OptionalUpdateLayoutBinding updateLayout, int fieldId) {
        // Only fieldId 0, a change to the whole included binding, is recorded, as bit 0x10. Any
        // other id returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    private boolean onChangePendingVisible(LiveData<Boolean> pendingVisible, int fieldId) {
        // fieldId 0 is what a LiveData value change reports. Bit 0x4 makes the next pass recompute
        // both pending panels and the outer pending layout, and returning true asks for that
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    private boolean onChangeTitle(LiveData<String> title, int fieldId) {
        // Bit 0x8 makes the next pass re-register the title LiveData and refresh secondaryText.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    private boolean onChangeOptionalUpdateVisible(LiveData<Boolean> optionalUpdateVisible, int fieldId) {
        // Bit 0x1 makes the next pass reread the update flag and refresh the included layout
        // root's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    private boolean onChangeLabel(LiveData<String> label, int fieldId) {
        // Bit 0x2 makes the next pass reread the label and refresh primaryText.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
