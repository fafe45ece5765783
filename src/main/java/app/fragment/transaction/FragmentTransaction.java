package app.fragment.transaction;

import android.support.v4.app.FragmentManager;

import app.data.random.RandomSource;

import java.util.LinkedList;
import java.util.List;

/**
 * Queue of TransactionSets run through a fragment manager in one of three modes. Sets leave the
 * queue as they run; in Collective and None a failing set and those after it stay queued.
 */
public class FragmentTransaction
{
	public enum ExecutionScope
	{
		Individual,
		Collective,
	}
	public enum ExecutionMode
	{
		Individual,	//!< Each operation as a separate transaction
		Collective,	//!< Collect sets into one transaction and add a backstack entry
		None		//!< Each set in its own transaction without a backstack entry
	}

	public ExecutionMode mode = ExecutionMode.None;
	public List<TransactionSet> sets = null;

	public FragmentTransaction(ExecutionMode mode) {
		this.sets = null;
		this.mode = mode;
	}

	/**
	 * Adds a back-stack entry under name only when mode is not None and the transaction is not
	 * empty.
	 */
	public final void commit(android.support.v4.app.FragmentTransaction transaction, String name) {
		// Validation
		if (transaction == null) return;

		// Reset the transition
		transaction.setTransition(0);
		// Apply transaction and backstack handling to transaction
		if (!transaction.isEmpty() && mode != ExecutionMode.None)
			transaction.addToBackStack(name);
		// Commit
		transaction.commit();
	}

	/**
	 * Creates the list on first use; rejects null and sets already queued by equals, returning
	 * false.
	 */
	public boolean addSet(TransactionSet set) {
		if (sets == null) sets = new LinkedList<>();
		if (set == null || sets.contains(set))
			return false;
		return sets.add(set);
	}

	public boolean execute(FragmentManager fm) {
		// Validation
		boolean res = false;
		if (sets == null || sets.size() <= 0)
			return false;

		// Perform Transactions
		switch (mode) {
			case Individual: {
				List<TransactionSet> pdgIndv = sets;
				// Iterates a copy because the loop removes from sets; removing from the list being
				// iterated would throw ConcurrentModificationException.
				List<TransactionSet> toExec_indv = new LinkedList<>(pdgIndv);

				// Execute every operation of the sets in its own new transaction
				for(TransactionSet set : toExec_indv)
				{
					// A set without operations is rejected, as in the other modes.
					if (set.operations == null) return false;
					// Each operation gets its own transaction, committed even when the operation
					// failed; a failure only skips the rest of that set.
					for (FragmentOperation operation : set.operations)
					{
						// Begin transaction
						android.support.v4.app.FragmentTransaction trnsIndv = fm.beginTransaction();
						boolean opRes = set.executeOperation(fm, trnsIndv, operation);
						commit(
							trnsIndv,
							"Transaction" + RandomSource.getInstance().nextCode()
						); // Explicit commit

						// Stop on invalid operation
						if (!opRes) break;
					}
					// The set leaves the queue whether or not its operations succeeded.
					res = pdgIndv.remove(set);
				}
			}	break;
			case Collective: {
				List<TransactionSet> pdgClctv = sets;
				List<TransactionSet> toExec_clctv = new LinkedList<>(pdgClctv);
				// Begin transaction
				android.support.v4.app.FragmentTransaction trnsClctv = fm.beginTransaction();

				// Execute sets sequentially in one transaction
				for(TransactionSet set : toExec_clctv)
				{
					// All sets share one transaction, committed below even after a failure, so
					// operations staged before it still apply.
					res = set.executeInMode(fm, trnsClctv, mode);
					// Stop on invalid transaction
					if (!res) break;
					res = pdgClctv.remove(set);
				}

				commit(
					trnsClctv,
					"Transaction" + RandomSource.getInstance().nextCode()
				); // Explicit commit
			}	break;
			case None: {
				List<TransactionSet> pdgNone = sets;
				List<TransactionSet> toExec_none = new LinkedList<>(pdgNone);

				// Execute each set in its own transaction created by the set
				for(TransactionSet set : toExec_none)
				{
					// A null transaction makes each set build and commit its own.
					res = set.executeInMode(fm, null, mode);
					// Stop on invalid transaction
					if (!res) return res;
					res = pdgNone.remove(set);
				}
			}	break;
		}
		// False when the queue was empty, else the result of the last execute or remove.
		return res;
	}

}
