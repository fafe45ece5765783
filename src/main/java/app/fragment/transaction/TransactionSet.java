/*
 * Groups fragment operations and applies them to a support FragmentTransaction. executeInMode
 * either opens, configures and commits its own transaction, with this set's transition and, unless
 * the mode is None, a back-stack entry under its random name, or it fills a caller-supplied
 * transaction that the caller commits. executeAll runs the operations in order and stops at the
 * first that fails. executeOperation maps each OperationType onto the matching add, remove,
 * replace, hide or show call.
 */
package app.fragment.transaction;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import android.os.Bundle;

import app.data.random.RandomSource;

import de.renmeno.android.sharedcomponent.core.module_core.fragmentAPI.HierarchyFragment;

import java.security.InvalidParameterException;
import java.util.LinkedList;
import java.util.List;

	public class TransactionSet
	{
		public List<FragmentOperation> operations = null;
		public int transition = 0;
		public String name = null;

		public TransactionSet() {
			this.operations = null;
			resetState();
		}
		/**
		 * Copies ops into a new LinkedList, so later changes to the caller's list do not reach
		 * this set.
		 */
		public TransactionSet(List<FragmentOperation> ops) {
			this.operations = new LinkedList<>(ops);
			resetState();
		}

		/**
		 * Gives the set a fresh random name, which becomes its back-stack entry name, and clears
		 * the transition.
		 */
		public final void resetState() {
			name = "TransactionSet" + (RandomSource.getInstance().nextCode());
			transition = 0;
		}

		public boolean executeInMode
				(FragmentManager fm, android.support.v4.app.FragmentTransaction trans, FragmentTransaction.ExecutionMode mode)
		{
			// Validation
			if (fm == null || operations == null || operations.size() <= 0)
				return false;

			// Exec operations
			boolean res = false;
			// With no transaction supplied, the set opens and commits its own, even when an
			// operation failed; commitAllowingStateLoss lets the commit proceed after the activity
			// state is saved.
			if (trans == null) {
				// Create a new transaction
				android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
				res = executeAll(ft, fm);
				ft.setTransition(transition);
				// Add to the back stack unless the mode is None
				if (mode != FragmentTransaction.ExecutionMode.None) {
					ft.addToBackStack(name);
				}

				// Commit the new transaction
				ft.commitAllowingStateLoss();

			}
			else
				res = executeAll(trans, fm);

			return res;
		}

		public final boolean executeAll(android.support.v4.app.FragmentTransaction trans, FragmentManager fm) {
			boolean res = false;
			// An empty list leaves res false, but executeInMode rejects that case before calling.
			for (FragmentOperation operation : operations)
			{
				// Execute operation and continue with next, if possible
				res = executeOperation(fm, trans, operation);
				if (!res) break;
			}
			return res;
		}

		public boolean executeOperation
				(FragmentManager fm, android.support.v4.app.FragmentTransaction trans, FragmentOperation operation)
		{
			// Returns false for missing parameters or an unknown type; RemoveFragment and
			// ReplaceFragment throw InvalidParameterException when the parameter count matches but
			// a needed value is null.
			boolean res = true;
			// Execute operation on transaction object
			switch (operation.type) {
				case AddFragment: {
					if (operation.getParam(ParamKey.FragmentNew) == null
							|| operation.getParam(ParamKey.FragmentTAG) == null
							) {
						res = false;
						break;
					}
					// Add fragment to view hierarchy
					HierarchyFragment fragment = (HierarchyFragment) operation.getParam(ParamKey.FragmentNew);
					String fragmentTag = (String) operation.getParam(ParamKey.FragmentTAG);
					if (fragmentTag == null) fragmentTag = "Fragment" + RandomSource.getInstance().nextCode();

					Bundle fragmentArgs;
					int containerId = 0;
					// The container comes from the fragment's argument bundle under
					// FragmentContainerID; without it the operation fails.
					boolean hasRequiredParams = (
							(fragmentArgs = fragment.getArguments()) != null
									&& fragmentArgs.containsKey("FragmentContainerID")
					);
					if (hasRequiredParams) {
						containerId = fragmentArgs.getInt("FragmentContainerID");
					}
					else {
						res = false;
						break;
					}

					// Skip if a fragment with this tag already exists
					if (fm.findFragmentByTag(fragmentTag) != null) {
						// An existing fragment with the same tag counts as success, so nothing is
						// added twice.
						break;
					}

					trans.add(containerId, fragment, fragmentTag);
				}	break;
				case RemoveFragment: {
					// Exactly one parameter is required, e.g. a map holding only FragmentOld.
					if (operation.size() != 1) {
						res = false;
					} else {
						// Remove fragment from view hierarchy
						Fragment fragment = (Fragment) operation.getParam(ParamKey.FragmentOld);
						if (fragment == null) {
							throw new InvalidParameterException(
									"FragmentTransactionSet$execute$FTOT_REMOVE:\n" +
											"The fragment reference for removal is " +
											"invalid/null."
							);
						}
						trans.remove(fragment);
					}
				}	break;
				case ReplaceFragment: {
					// Exactly three entries are required, e.g. ContainerID, FragmentNew and
					// FragmentTAG; a null tag falls back to a fixed default.
					if (operation.size() != 3) {
						res = false;
					} else {

						Integer container = (Integer) operation.getParam(ParamKey.ContainerID);
						Fragment fragment = (Fragment) operation.getParam(ParamKey.FragmentNew);
						String tag = (String) operation.getParam(ParamKey.FragmentTAG);

						if (tag == null) tag = "Default_Fragment_Tag";
						if (container == null || fragment == null) {
							throw new InvalidParameterException(
									"FragmentTransactionSet$execute$FTOT_REPLACE:\n" +
											"One or more parameters for addition are " +
											"invalid/null."
							);
						}
						// Replace the content of the container
						trans.replace(container.intValue(), fragment, tag);
					}
				}	break;
				// Hide and show do not check their parameter and report success.
				case HideFragment: {
					// Hide fragment
					trans.hide((Fragment) operation.getParam(ParamKey.FragmentOld));
				}	break;
				case UnhideFragment: {
					// Show fragment again
					trans.show((Fragment) operation.getParam(ParamKey.FragmentOld));
				}	break;
				default:
					res = false;
			}
			return res;
		}
	}
