/*
 * Hosts four vehicle display slots: index 0 holds the selected vehicle, and 1 to 3 are parking
 * slots, stored in tbl_parkingslots under the SlotIDs "S", "P0", "P1" and "P2". onCreate creates
 * the slot fragments or restores them from saved state, and onStart refills them from the
 * database. setVehicle writes a vehicle into a slot, then rewrites the table, saves image indexes
 * and gives empty parking slots placeholder vehicles. Tapping a filled parking slot shows a
 * floating menu with a remove button, and RootClicked events close that menu on a release outside
 * it.
 */
package de.renmeno.android.sharedcomponent;

import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.tracking.WebtrekkHelper;

import de.renmeno.android.sharedcomponent.core.layout.widget_extension.layout_extension.EnforcableAspectFrameLayout;
import de.renmeno.android.sharedcomponent.core.module_core.BaseModule;
import de.renmeno.android.sharedcomponent.core.module_core.widget_modules.VehicleDisplayModule;

import app.resources.DrawableRes;
import app.resources.ModuleHost;
import app.resources.StringIds;
import app.resources.VehicleItem;
import app.resources.VehicleSelectListener;
import app.resources.ViewIds;
import app.resources.LayoutIds;
import app.data.database.DatabaseHelper;
import events.Event;
import events.EventBus;
import app.toolbar.view.VehicleLayoutListener;
import app.vehicle.DetailsFactory;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class Module_ParkingSlot<T extends VehicleItem> extends BaseModule implements ModuleHost {

  public VehicleSelectListener parkingSlotHelper;

  public TextView headerLabel = null;
  public ViewGroup floatingMenu = null;
  public ViewGroup slotContainer = null;
  public VehicleDisplayModule<T>[] slots = null;
  public DetailsFactory<T> slotFactory;

  public Module_ParkingSlot() {
    super();
  }

  public Module_ParkingSlot(int moduleId, HashMap<String, Object> moduleInfo) {
    super(moduleId, moduleInfo);
    super.initFragmentController();
    initSlotFactory();
  }

  /**
   * A ratio below 1 gives the slot a weight of 0.25 and the container 0.75; otherwise the weights
   * are thirds, and both are scaled by ar. For ar = 0.5 the container weight is 0.375 and the
   * parent of slot 0 gets 0.125.
   */
  public void resizeSlots(float ar) {
    float defaultWeight;
    float sSize;
    if (ar < 1) {
      defaultWeight = 0.25f;
      sSize = 0.75f;
    } else {
      defaultWeight = 0.33333f;
      sSize = 0.66667f;
    }
    if (slotContainer != null) {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(slotContainer.getLayoutParams());
      params.weight = sSize * ar;
      slotContainer.setLayoutParams(params);
    }

    VehicleDisplayModule<?> vdm = slots[0];
    ViewGroup container = (ViewGroup) vdm.getView().getParent();
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(container.getLayoutParams());
    // Parameters are replaced and a layout listener is added only when the weight changes, so
    // repeated calls with the same ratio add no further listeners.
    if (params.weight != defaultWeight * ar) {
      params.weight = defaultWeight * ar;
      container.setLayoutParams(params);
      vdm.getView().getViewTreeObserver().addOnGlobalLayoutListener(new VehicleLayoutListener(vdm));
    }

  }

  public T getVehicle(int slot) {
    T vd = null;
    // Valid indexes are 0 to 3; an out-of-range index, a missing module or an empty slot gives
    // null.
    if (slot >= 0 && slot <= 3) {
      VehicleDisplayModule<T> module = this.slots[slot];
      if (module != null && !module.isEmpty()) {
        vd = module.vehicle;
      }
    }
    return vd;
  }

  /**
   * Only parking slots 1 to 3 get placeholders. Slot i uses the drawable named "ic_pslot" + (i -
   * 1) + "_empty", so slot 1 uses ic_pslot0_empty. The slot's existing vehicle object is reused,
   * and the factory is called only when there is none.
   */
  public void updateEmptySlots() {
    for (int i = 1; i < 4; i++) {
      if (slots[i].isEmpty()) {
        if (slotFactory == null) {
          initSlotFactory();
        }
        T vehicle = slots[i].vehicle;
        if (vehicle == null) {
          vehicle = slotFactory.create();
        }
        String resIdName = "ic_pslot" + (i - 1) + "_empty";
        int resId = getResources().getIdentifier(resIdName, "drawable", getActivity().getPackageName());
        vehicle.bitmap = (Bitmap) application.getRequestHelper().get("" + resId);
        if (vehicle.bitmap == null) {
          vehicle.bitmap = BitmapFactory.decodeResource(this.getResources(), resId,
              WebtrekkHelper.createBitmapOptions());
          application.getRequestHelper().put(resId + "", vehicle.bitmap);
        }
        vehicle.kfzId = "000000";
        vehicle.suffix = "";
        vehicle.displayName = "";
        slots[i].setVehicle(vehicle);
      }
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The bus registration uses the same value that priority() returns.
    EventBus.getInstance().register(455823, this);
    int orientation = getActivity().getResources().getConfiguration().orientation;
    float orientationAR = 0.64f;
    slots = new VehicleDisplayModule[4];
    // The fragment keys must match those written in onSaveInstanceState.
    if (savedInstanceState != null) {
      // restore slot fragments after state change
      slots[0] = (VehicleDisplayModule) getFragmentManager().getFragment(savedInstanceState, "SelectedVehicle");
      slots[1] = (VehicleDisplayModule) getFragmentManager().getFragment(savedInstanceState, "ParkingSlot1");
      slots[2] = (VehicleDisplayModule) getFragmentManager().getFragment(savedInstanceState, "ParkingSlot2");
      slots[3] = (VehicleDisplayModule) getFragmentManager().getFragment(savedInstanceState, "ParkingSlot3");
    } else {
      // Slot 0 is created without an image resource, while parking slots 1 to 3 each get their own
      // drawable.
      HashMap<String, Object> slotInfo = new LinkedHashMap<String, Object>();
      slots[0] = createSlot(0, slotInfo);
      slotInfo = new LinkedHashMap<String, Object>();
      slotInfo.put("imageResId", DrawableRes.ic_adac_logo_big);
      slots[1] = createSlot(1, slotInfo);
      slotInfo = new LinkedHashMap<String, Object>();
      slotInfo.put("imageResId", DrawableRes.ic_mark_verybad);
      slots[2] = createSlot(2, slotInfo);
      slotInfo = new LinkedHashMap<String, Object>();
      slotInfo.put("imageResId", DrawableRes.ic_mark_ok);
      slots[3] = createSlot(3, slotInfo);

      // attach slots to containers
      int id = getResources().getIdentifier("module__main_menu__selected_vehicle__fragment_container", "id",
          getActivity().getPackageName());
      fragmentController.addFragment(slots[0], "SelectedVehicle", id, false);
      fragmentController.addFragment(slots[1], "ParkingSlot1", ViewIds.module__main_menu__parked_vehicle0__fragment_container, false);
      fragmentController.addFragment(slots[2], "ParkingSlot2", ViewIds.module__main_menu__parked_vehicle1__fragment_container, false);
      fragmentController.addFragment(slots[3], "ParkingSlot3", ViewIds.module__main_menu__parked_vehicle2__fragment_container, false);

    }
    // Every slot gets a reference back to this module, but only parking slots get the fixed 0.64
    // aspect ratio and an immediate display update.
    for (int index = 0; index < slots.length; index++) {
      // bind-view to displayModule
      slots[index].setParkingSlot(this);
      if (index != 0) {
        VehicleDisplayModule<T> module = slots[index];
        if (orientationAR > 0) {
          module.aspectRatio = orientationAR;
          EnforcableAspectFrameLayout aspectLayout = module.imageContainer;
          if (aspectLayout != null) {
            aspectLayout.setAspectRatio(module.aspectRatio);
          }
        }
        module.updateDisplay();
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    getFragmentManager().putFragment(outState, "SelectedVehicle", slots[0]);
    getFragmentManager().putFragment(outState, "ParkingSlot1", slots[1]);
    getFragmentManager().putFragment(outState, "ParkingSlot2", slots[2]);
    getFragmentManager().putFragment(outState, "ParkingSlot3", slots[3]);
    application.getDatabase();
    // The current slot contents are written to the database each time state is saved.
    persistSlots();
  }

  public VehicleDisplayModule<T> createSlot(int slotId, HashMap<String, Object> moduleInfo) {
    throw new NullPointerException();
  }

  @Override
  public void onStart() {
    super.onStart();
    // resizeSlots later sizes this parent.
    slotContainer = ((ViewGroup) getView().getParent());

    // populate slots with data from last run time
    DatabaseHelper dbHelper = application.getDatabase();
    List<HashMap<String, Object>> data = dbHelper.queryRows("tbl_parkingslots", false, new String[] {
      "`SlotID`", "`KFZID`"
    }, null, null, null, null, null, null);
    if (data != null) {
      // At most four stored rows are read, one for each slot.
      for (int index1 = 0; index1 < data.size() && index1 < 4; index1++) {
        HashMap<String, Object> row = data.get(index1);
        String slotID = (String) row.get("SlotID");
        int id = -1;
        String[] ids = {
            "S", "P0", "P1", "P2"
        };
        // SlotIDs map to positions in ids, so "P1" becomes slot index 2.
        for (int index2 = 0; index2 < ids.length; index2++) {
          if (ids[index2].equals(slotID)) {
            id = index2;
          }
        }
        String kfzID = (String) row.get("KFZID");
        VehicleDisplayModule<T> display = slots[id];
        if (kfzID != null && display != null) {
          // The KFZID is escaped as an SQL string literal, so AB'C becomes 'AB''C'.
          List<HashMap<String, Object>> vehicleData = application.getDatabase().queryRows("tbl_vehicledata", false,
              new String[] {
                "*"
              }, getVehicleIdColumn() + "=" + DatabaseUtils.sqlEscapeString(kfzID), null, null, null, null, null);
          if (vehicleData != null) {
            // Only the first matching vehicle row is used.
            HashMap<String, Object> vdata = vehicleData.get(0);
            T vehicle = slotFactory.create();
            bindVehicle(vehicle, vdata, display, id);
            // setVehicle rewrites tbl_parkingslots after each loaded row; the rows were already
            // read into data, so the loop is not affected.
            setVehicle(id, vehicle);
            updateEmptySlots();
          }
        }
      }
    }
    // After loading, every slot label gets its selected state, and only slot 0 has htmlEnabled
    // set.
    for (int i = 0; i < slots.length; i++) {
      if (slots[i].label != null) {
        slots[i].label.setSelected(true);
      }
      if (i == 0) {
        slots[i].htmlEnabled = true;
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The remove button is wired only if setFloatingMenu was called before the view was created.
    if (floatingMenu != null) {
      int id = getResources().getIdentifier("module__main_menu__parking_slots__btn_remove_vehicle", "id",
          getActivity().getPackageName());
      Button removeButton = (Button) floatingMenu.findViewById(id);
      removeButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          try {
            // The slot index comes from the Integer tag on the button's parent, and
            // showFloatingMenu tags floatingMenu with it; a missing or wrongly typed tag is caught
            // and logged.
            int slotIndx = (Integer) ((View) v.getParent()).getTag();
            removeVehicle(slotIndx, true);
            floatingMenu.setVisibility(View.INVISIBLE);
            postEvent(new Event(455823, 132894, "DeactivateEventHelper", null), false);
          } catch (ClassCastException e) {
            e.printStackTrace();
          } catch (NullPointerException e) {
            e.printStackTrace();
          }
        }
      });
    }
  }

  public void parkSelectedVehicle() {
    // check whether there are any vehicles parked
    long numSlots = countParkedVehicles();
    // The check counts stored table rows, not in-memory slots, so parking happens only when
    // something is already stored.
    if (numSlots > 0) {
      int freeSlot = -1;
      // The vehicle goes into the first empty parking slot, from 1 to 3; when all three are full,
      // nothing happens.
      for (int index = 1; index < 4; index++) {
        if (slots[index].isEmpty()) {
          freeSlot = index;
          break;
        }
      }
      if (freeSlot != -1) {
        T vehicle = slots[0].vehicle;
        setVehicle(freeSlot, vehicle);
      }
    }
  }

  public void removeVehicle(int slotId, boolean notifyChange) {
    throw new NullPointerException();
  }

  public String getVehicleId(T vehicle) {
    throw new NullPointerException();
  }

  public void persistSlots() {
    DatabaseHelper dbHelper = application.getDatabase();
    String[] columns = {
        "`SlotID`", "`KFZID`"
    };
    String[] slotIDs = {
        "S", "P0", "P1", "P2"
    };
    List<String[]> catSlotIdKfzIdPar = new LinkedList<String[]>();
    // Every filled slot is stored under its own SlotID; empty or missing slots are skipped.
    for (int index = 0; index < slotIDs.length; index++) {
      if (slots[index] == null || slots[index].isEmpty()) {
        continue;
      }
      catSlotIdKfzIdPar.add(new String[] {
          slotIDs[index], getVehicleId(slots[index].vehicle)
      });
    }
    String[][] values = new String[catSlotIdKfzIdPar.size()][2];
    values = catSlotIdKfzIdPar.toArray(values);
    // clear stored slots
    dbHelper.deleteRows("tbl_parkingslots", (String) null, (String[]) null);
    dbHelper.insertRows("tbl_parkingslots", columns, values);

  }

  public void saveSlotIndexes() {
    int slotIndx = -1;
    T vehicle = null;
    // For each filled slot, its imageIndex is stored in tbl_system under slotKey, for example "P0"
    // for slot 1; deleting the key first keeps one row per key.
    for (int indx = 0; indx < 4; indx++) {
      vehicle = getVehicle(indx);
      slotIndx = vehicle == null ? -1 : vehicle.imageIndex;
      vehicle = getVehicle(indx);
      if (vehicle != null) {
        vehicle.imageIndex = (slotIndx);
        DatabaseHelper dbHelper = application.getDatabase();
        String key = slotKey(indx);
        dbHelper.deleteRows("tbl_system", "Key='" + key + "'", null);
        dbHelper.insertRows("tbl_system", new String[] {
            "`Key`", "`Value`"
        }, new String[][] {
          {
              key, "" + (slotIndx)
          }
        });
      }
    }
  }

  public long countParkedVehicles() {
    DatabaseHelper dbHelper = application.getDatabase();
    dbHelper.getDatabase();
    // The count is the number of slots that were filled when persistSlots last ran.
    return DatabaseUtils.queryNumEntries(dbHelper.getDatabase(), "tbl_parkingslots", null, null);
  }

  public void showFloatingMenu(VehicleDisplayModule vdm) {
    int x_y[] = new int[2];
    int w_h[] = new int[2];
    View slotView;
    int slotIndex;
    // Module ids 1000 to 1002 map to parking slots 1 to 3; 999 and any other id leave the menu
    // hidden.
    switch (vdm.moduleId) {
    case 999:
      return;
    case 1000:
      slotView = (slots[1].getView());
      slotIndex = 0;
      break;
    case 1001:
      slotView = (slots[2].getView());
      slotIndex = 1;
      break;
    case 1002:
      slotView = (slots[3].getView());
      slotIndex = 2;
      break;
    default:
      return;
    }
    boolean emptySlot = slots[slotIndex + 1].isEmpty();
    // if the slot is empty then return
    if (emptySlot) {
      return;
    }
    // get position of slot on screen
    slotView.getLocationOnScreen(x_y);
    w_h[0] = slotView.getMeasuredWidth();
    w_h[1] = slotView.getMeasuredHeight() / 2;
    // slot was tapped
    if (floatingMenu != null) {
      floatingMenu.setVisibility(View.VISIBLE);
      // For example, module id 1001 gives 1001 % 1000 + 1 = 2, which is its index in slots and the
      // value the remove button reads.
      floatingMenu.setTag(vdm.moduleId % 1000 + 1);
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) floatingMenu.getLayoutParams();
      // The menu is twice the slot's width and three quarters of its height, placed just above the
      // slot. For a 200x100 slot at (600, 400) it is 400x75, with topMargin 325. The rightmost
      // slot (slotIndex 2) is aligned to its right edge, giving leftMargin 400.
      params.width = w_h[0] * 2;
      params.height = (int) (w_h[1] * 1.5f);
      params.leftMargin = slotIndex == 2 ? x_y[0] - (params.width - w_h[0]) : x_y[0];
      params.topMargin = x_y[1] - params.height;
      floatingMenu.setLayoutParams(params);
      EventBus
          .getInstance()
          .dispatch(
              new Event(455823, 132894, "FloatingMenuVisible",
                  null), false);
    }
  }

  @Override
  public boolean matches(Event event) {
    // This acts only while the menu is visible, and the payload is expected to be a MotionEvent.
    if (event.message.equalsIgnoreCase("RootClicked") && floatingMenu != null
        && floatingMenu.getVisibility() == View.VISIBLE) {
      try {
        MotionEvent motionEvent = (MotionEvent) event.payload;
        int[] location = new int[2];
        floatingMenu.getLocationOnScreen(location);
        // a release outside the floating menu closes it, anything else is passed on to the menu
        if (!new RectF(location[0], location[1], location[0] + floatingMenu.getWidth(),
            location[1] + floatingMenu.getHeight()).contains(motionEvent.getX(), motionEvent.getY())
            && motionEvent.getAction() == MotionEvent.ACTION_UP) {
          floatingMenu.setVisibility(View.INVISIBLE);
          EventBus.getInstance().dispatch(new Event(455823, 132894, "OutsideTouchConfirmed", null), false);
        } else {
          floatingMenu.dispatchTouchEvent(motionEvent);
        }
      } catch (ClassCastException e) {
        e.printStackTrace();
      }
    }
    super.matches(event);
    // Whatever the event, this always reports false after passing the event to the base class.
    return false;
  }

  public void setFloatingMenu(ViewGroup floatingMenu) {
    // A null argument keeps the current menu.
    if (floatingMenu == null) {
      return;
    }
    this.floatingMenu = floatingMenu;
  }

  @Override
  public boolean acceptResult(Integer msg, Object data) {
    return true;
  }

  /**
   * @param slot
   *          slot number [0..4[
   * @return the vehicle display equivalent to the slot number. null if the slot number is invalid or no display
   *         exists
   */
  public VehicleDisplayModule getSlot(int slot) {
    if (slot >= 0 && slot < 4 && slots != null && slots[slot] != null) {
      return slots[slot];
    }
    return null;
  }

  public String slotKey(int slot) {
    // 0 gives "S" and 3 gives "P2", matching the SlotIDs in tbl_parkingslots.
    return slot == 0 ? "S" : "P" + (slot - 1);
  }

  public void notifySlotChanged() {
    postEvent(new Event(455823, 132894, "ParkingSlotChanged",
        null), false);
  }

  public boolean setVehicle(int slotIndx, T vehicle) {
    if (slots != null) {
      // Slot 0 is always replaced after its old vehicle is removed, while an occupied parking slot
      // keeps its vehicle. Persisting still runs, and the result is true in every case.
      if ((slotIndx == 0 || slots[slotIndx].isEmpty())) {
        if (slotIndx == 0) {
          removeVehicle(0, true);
        }
        slots[slotIndx].setVehicle(vehicle);
      }
    }
    persistSlots();
    saveSlotIndexes();
    updateEmptySlots();

    return true;
  }

  public void bindVehicle(T vehicle, HashMap<String, Object> vdata, VehicleDisplayModule<T> display,
      Object... slotIdData) {
    throw new NullPointerException();
  }

  public String getVehicleIdColumn() {
    throw new NullPointerException();
  }

  @Override
  public int priority() {
    return 455823;
  }

  @Override
  public void initFragmentController() {
    super.initFragmentController();
    initSlotFactory();
  }

  public void initSlotFactory() {
    throw new NullPointerException();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (inputData == null) {
      inputData = new LinkedHashMap<String, Object>();
    }
    // The parking slot layout id is stored under key "1" before the base class creates the view.
    inputData.put("1", LayoutIds.module__main_menu__parking_slots);

    View view = super.onCreateView(inflater, container, savedInstanceState);
    headerLabel = (TextView) view.findViewById(ViewIds.module__main_menu__parking_slot__header);
    // The header is hidden when the device_type string resource equals "Phone", ignoring case.
    if (headerLabel != null && getResources().getString(StringIds.device_type).equalsIgnoreCase("Phone")) {
      headerLabel.setVisibility(View.GONE);
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    // Only the view references are dropped; the slot modules stay.
    floatingMenu = null;
    slotContainer = null;
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

}
