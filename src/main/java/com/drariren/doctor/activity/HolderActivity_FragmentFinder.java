/*
 * Gives each fragment class that HolderActivity can host a fixed integer id, and resolves ids back
 * to classes, through the QMUI FirstFragmentFinder interface. Two HashMaps hold the same pairs in
 * opposite directions, and every pair is added to both maps, so one lookup mirrors the other. The
 * constructor fills both maps once and nothing changes them later. Lookups of an unknown id give
 * null, and lookups of an unknown class give -1.
 */
package com.drariren.doctor.activity;

import com.drariren.doctor.fragment.AddressBookFragment;
import com.drariren.doctor.fragment.ArticleCenterFragment;
import com.drariren.doctor.fragment.GroupCircleFragment;
import com.drariren.doctor.fragment.OrderPoolFragment;
import com.drariren.doctor.fragment.OrderPoolSettingFragment;
import com.drariren.doctor.fragment.PatientFragment;
import com.drariren.doctor.fragment.RoomSettingFragment;
import com.drariren.doctor.fragment.SearchConversationsFragment;
import com.drariren.doctor.fragment.clinic.AddedClinicFragment;
import com.drariren.doctor.fragment.clinic.ApplyClinicFragment;
import com.drariren.doctor.fragment.clinic.ClinciOpenServiceFragment;
import com.drariren.doctor.fragment.clinic.ClinciServiceFeeFragment;
import com.drariren.doctor.fragment.clinic.ClinicDescFragment;
import com.drariren.doctor.fragment.clinic.ClinicFeeSetFragment;
import com.drariren.doctor.fragment.clinic.ClinicHomeFragment;
import com.drariren.doctor.fragment.clinic.ClinicInComeFragment;
import com.drariren.doctor.fragment.clinic.ClinicIndexDoctorFragment;
import com.drariren.doctor.fragment.clinic.ClinicInfoFragment;
import com.drariren.doctor.fragment.clinic.ClinicInvitationMemberFragment;
import com.drariren.doctor.fragment.clinic.ClinicInvitationPhoneFragment;
import com.drariren.doctor.fragment.clinic.ClinicMemberDoctorFragment;
import com.drariren.doctor.fragment.clinic.ClinicOrderFragment;
import com.drariren.doctor.fragment.clinic.ClinicServiceFragment;
import com.drariren.doctor.fragment.home.HomeFragment;
import com.drariren.doctor.fragment.im.CheckDetailFragment;
import com.drariren.doctor.fragment.im.HospitalHouseApplyFragment;
import com.drariren.doctor.fragment.mine.BindBankFragment;
import com.drariren.doctor.fragment.mine.MeFragment;
import com.drariren.doctor.fragment.mine.PartyOrderItemFragment;
import com.drariren.doctor.fragment.mine.ProvideSetFragment;
import com.drariren.doctor.fragment.mine.QuickProvideInfoFragment;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.first.FirstFragmentFinder;

import java.util.HashMap;
import java.util.Map;

public class HolderActivity_FragmentFinder implements FirstFragmentFinder {
    /**
     * Class-to-id direction. Each entry must have its mirror in mIdToClassMap.
     */
    private Map<Class<? extends QMUIFragment>, Integer> mClassToIdMap =
        new HashMap<Class<? extends QMUIFragment>, Integer>();
    /**
     * Id-to-class direction. Its size also sets the next free id in the loop below.
     */
    private Map<Integer, Class<? extends QMUIFragment>> mIdToClassMap =
        new HashMap<Integer, Class<? extends QMUIFragment>>();

    /**
     * Ids run in sequence from 100 to 136, one for each of the 37 fragments. A new fragment needs
     * an unused id, put into both maps. Existing numbers should stay as they are, so that an id
     * handed out by getIdByFragmentClass still resolves through getFragmentClassById. HomeFragment
     * has 100, and it is also the default first fragment of HolderActivity.
     */
    public HolderActivity_FragmentFinder() {
        mClassToIdMap.put(HomeFragment.class, 100);
        mIdToClassMap.put(100, HomeFragment.class);
        mClassToIdMap.put(HospitalHouseApplyFragment.class, 101);
        mIdToClassMap.put(101, HospitalHouseApplyFragment.class);
        mClassToIdMap.put(CheckDetailFragment.class, 102);
        mIdToClassMap.put(102, CheckDetailFragment.class);
        mClassToIdMap.put(OrderPoolFragment.class, 103);
        mIdToClassMap.put(103, OrderPoolFragment.class);
        mClassToIdMap.put(OrderPoolSettingFragment.class, 104);
        mIdToClassMap.put(104, OrderPoolSettingFragment.class);
        mClassToIdMap.put(AddedClinicFragment.class, 105);
        mIdToClassMap.put(105, AddedClinicFragment.class);
        mClassToIdMap.put(ApplyClinicFragment.class, 106);
        mIdToClassMap.put(106, ApplyClinicFragment.class);
        mClassToIdMap.put(MeFragment.class, 107);
        mIdToClassMap.put(107, MeFragment.class);
        mClassToIdMap.put(ClinicInfoFragment.class, 108);
        mIdToClassMap.put(108, ClinicInfoFragment.class);
        mClassToIdMap.put(ClinciServiceFeeFragment.class, 109);
        mIdToClassMap.put(109, ClinciServiceFeeFragment.class);
        mClassToIdMap.put(ClinicServiceFragment.class, 110);
        mIdToClassMap.put(110, ClinicServiceFragment.class);
        mClassToIdMap.put(ClinicMemberDoctorFragment.class, 111);
        mIdToClassMap.put(111, ClinicMemberDoctorFragment.class);
        mClassToIdMap.put(ClinicDescFragment.class, 112);
        mIdToClassMap.put(112, ClinicDescFragment.class);
        mClassToIdMap.put(ClinicOrderFragment.class, 113);
        mIdToClassMap.put(113, ClinicOrderFragment.class);
        mClassToIdMap.put(ClinicFeeSetFragment.class, 114);
        mIdToClassMap.put(114, ClinicFeeSetFragment.class);
        mClassToIdMap.put(ClinicInComeFragment.class, 115);
        mIdToClassMap.put(115, ClinicInComeFragment.class);
        mClassToIdMap.put(ProvideSetFragment.class, 116);
        mIdToClassMap.put(116, ProvideSetFragment.class);
        mClassToIdMap.put(QuickProvideInfoFragment.class, 117);
        mIdToClassMap.put(117, QuickProvideInfoFragment.class);
        mClassToIdMap.put(ClinicHomeFragment.class, 118);
        mIdToClassMap.put(118, ClinicHomeFragment.class);
        mClassToIdMap.put(BindBankFragment.class, 119);
        mIdToClassMap.put(119, BindBankFragment.class);
        mClassToIdMap.put(ClinicInvitationMemberFragment.class, 120);
        mIdToClassMap.put(120, ClinicInvitationMemberFragment.class);
        mClassToIdMap.put(ClinicInvitationPhoneFragment.class, 121);
        mIdToClassMap.put(121, ClinicInvitationPhoneFragment.class);
        mClassToIdMap.put(ClinicIndexDoctorFragment.class, 122);
        mIdToClassMap.put(122, ClinicIndexDoctorFragment.class);
        mClassToIdMap.put(ClinciOpenServiceFragment.class, 123);
        mIdToClassMap.put(123, ClinciOpenServiceFragment.class);
        mClassToIdMap.put(AddressBookFragment.class, 124);
        mIdToClassMap.put(124, AddressBookFragment.class);
        mClassToIdMap.put(ArticleCenterFragment.class, 125);
        mIdToClassMap.put(125, ArticleCenterFragment.class);
        mClassToIdMap.put(GroupCircleFragment.class, 126);
        mIdToClassMap.put(126, GroupCircleFragment.class);
        mClassToIdMap.put(PatientFragment.class, 127);
        mIdToClassMap.put(127, PatientFragment.class);
        mClassToIdMap.put(PartyOrderItemFragment.class, 128);
        mIdToClassMap.put(128, PartyOrderItemFragment.class);
        mClassToIdMap.put(SearchConversationsFragment.class, 129);
        mIdToClassMap.put(129, SearchConversationsFragment.class);
        mClassToIdMap.put(RoomSettingFragment.class, 130);
        mIdToClassMap.put(130, RoomSettingFragment.class);
        // Opened through HolderActivity.of but missing above: ids 131-136.
        for (Class<? extends QMUIFragment> cls : java.util.Arrays.<Class<? extends QMUIFragment>>asList(com.drariren.doctor.fragment.patient.PatientGroupFragment.class, com.drariren.doctor.fragment.clinic.ClinicPhoneFragment.class, com.drariren.doctor.fragment.mine.PersonProvideInfoFragment.class, com.drariren.doctor.fragment.mine.AuthFragment.class, com.drariren.doctor.fragment.DiagnosisFragment.class, com.drariren.doctor.fragment.im.SystemMessageFragment.class)) {
            // The class map is written first, while mIdToClassMap still holds the earlier entries.
            // On the first pass size is 31 (ids 100 to 130), so the class gets 131, and the next
            // line also computes 131 before the put makes the size 32. If the two lines were
            // swapped, the class would get an id one higher than the one stored for it.
            mClassToIdMap.put(cls, 100 + mIdToClassMap.size());
            // Each pass grows this map by one, so the six listed classes receive 131, 132, up to
            // 136 in list order. If a listed class already had an id, it would still take a new
            // id, its class entry would be overwritten, and its old id would still resolve.
            mIdToClassMap.put(100 + mIdToClassMap.size(), cls);
        }
    }

    @Override
    public Class<? extends QMUIFragment> getFragmentClassById(int id) {
        // HashMap.get returns null for an id that was never registered, for example 137 or 99.
        return mIdToClassMap.get(id);
    }

    @Override
    public int getIdByFragmentClass(Class<? extends QMUIFragment> cls) {
        // An unboxed lookup of a missing key would throw, so the Integer is checked first.
        Integer r = mClassToIdMap.get(cls);
        // -1 marks a class not in the table. It lies outside the 100 to 136 range, so it never
        // collides with a real id.
        return r == null ? -1 : r;
    }
}
