/*
 * Saves and restores progress flags in the "BestResults" record store: 27 race-unlock booleans,
 * then CareerData's unlocked and claimed data. save writes them in that order and load reads them
 * in the same order, so both must change together. The flags are static, while load and save are
 * instance methods.
 */
package dormerix.game;

import dormerix.system.RecordStorage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class BestResultsStore {
   public static boolean[] raceUnlocked = new boolean[27];

   public static void unlockRace(int index) {
      raceUnlocked[index] = true;
   }

   public static boolean isUnlocked(int index) {
      // Answers from CareerData.claimed, not from raceUnlocked.
      return CareerData.claimed[index];
   }

   public static void unlockAll() {
      for (int i = 0; i < 27; i++) {
         raceUnlocked[i] = true;
      }

      for (int i = 0; i <= 3; i++) {
         CareerData.unlock(i);
      }

      for (int i = 0; i < 3; i++) {
         CareerData.markClaimed(i);
      }
   }

   public static void resetFlags() {
      for (int i = 0; i < 27; i++) {
         // i <= 0 holds only for index 0, so only the first race and the first claimed entry stay
         // set.
         raceUnlocked[i] = i <= 0;
      }

      CareerData.unlock(0);
      for (int i = 0; i < CareerData.claimed.length; i++) {
         CareerData.claimed[i] = i <= 0;
      }
   }

   public final void load() {
      RecordStorage store = RecordStorage.openForRead("BestResults");
      // With no store, or an empty stream, the in-memory flags are left as they are.
      if (store == null) return;

      try {
         DataInputStream input = store.getInputStream();
         if (input != null && input.available() > 0) {
            for (int i = 0; i < 27; i++) {
               raceUnlocked[i] = input.readBoolean();
            }

            CareerData.readUnlocked(input);
            CareerData.readClaimed(input);
         }
         // An IOException partway through the read is swallowed, so any flags already read keep
         // their new values.
         store.close();
      } catch (IOException e) {
      }
   }

   public final void resetAndSave() {
      resetFlags();
      this.save();
   }

   public final void save() {
      RecordStorage store = RecordStorage.openForWrite("BestResults");

      try {
         DataOutputStream output = store.getOutputStream();

         for (int i = 0; i < 27; i++) {
            output.writeBoolean(raceUnlocked[i]);
         }

         CareerData.writeUnlocked(output);
         CareerData.writeClaimed(output);
         store.close();
      } catch (IOException e) {
      }
   }
}
