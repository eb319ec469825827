/*
 * Generates index permutations by backtracking and keeps entries in one list.
 */
package app.camera;

import java.util.ArrayList;

public final class PermutationBuilder {
	public final ArrayList permutations = new ArrayList();
	
	/**
	 * Fills perm[index] with each value below size not yet used, then recurses; size 2 yields
	 * {0,1} then {1,0}.
	 */
	public static void permute(ArrayList permutations, int size, int[] perm, int index) {
		if (index >= perm.length) {
			// Cloned because perm is reused.
			permutations.add(perm.clone());
			return;
		}
		
		for (int i = 0; i < size; i++) {
			boolean duplicate = false;
			
			for (int j = 0; j < index; j++) {
				if (i == perm[j]) {
					duplicate = true;
					break;
				}
			}
			
			if (!duplicate) {
				perm[index] = i;
				permute(permutations, size, perm, index + 1);
			}
		}
	}
	
	public final void add(StreamConfig entry) {
		permutations.add(entry);
	}
}
