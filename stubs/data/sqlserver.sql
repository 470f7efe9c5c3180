-- Stand-in for the temple trust's SQL Server database: the schema and sample rows that standin.SqlServerDriver
-- loads into an in-memory H2 database (MODE=MSSQLServer). Two sample families: ledger 1001 (mobile 9876543210) and
-- ledger 1002 (mobile 9876500002). Dates are relative to CURRENT_DATE, so the data stays right on any day.
-- Columns the app compares with 'True' are VARCHAR ('True'/'False'); columns it compares with 1 are BIT.

-- lookups
CREATE TABLE RelationshipDet(RId INT PRIMARY KEY, RDesc NVARCHAR(100), IsVisible BIT, ShowId DECIMAL(9,2), RQualifier VARCHAR(10), ReverseRQualifier NVARCHAR(20));
INSERT INTO RelationshipDet VALUES (-1,'குடும்ப தலைவர்',1,1,'Self','Self'),(1,'மனைவி',1,2,'W/O','க/பெ'),(3,'மகன்',1,3,'S/O','த/பெ'),
 (4,'மகள்',1,4,'D/O','த/பெ'),(5,'அம்மா',1,5,'M/O','த/பெ'),(6,'அப்பா',1,6,'F/O','த/பெ'),(7,'சகோதரி',1,7,'Si/O','த/பெ'),
 (8,'தாத்தா / பாட்டி',1,8,'GP/O','த/பெ'),(9,'பேரன்',1,9,'GS/O','த/பெ'),(10,'மருமகள்',1,10,'DL/O','த/பெ'),(11,'மருமகன்',1,11,'SL/O','த/பெ'),
 (12,'பேத்தி',1,12,'GD/O','NA'),(15,'சகோதரன்',1,13,'B/O','NA');
CREATE TABLE BloodGroups(BGId INT PRIMARY KEY, BGName VARCHAR(30));
INSERT INTO BloodGroups VALUES (0,'Choose'),(1,'O-Positive'),(2,'O-Negative'),(3,'A-Positive'),(4,'A-Negative'),(5,'B-Positive'),
 (6,'B-Negative'),(7,'AB-Positive'),(8,'AB-Negative'),(12,'A1-Positive'),(13,'A1-Negative'),(14,'H/H Bombay');
CREATE TABLE Kulams(KulamId INT PRIMARY KEY, KulamName NVARCHAR(100), showId INT, isvisible BIT);
INSERT INTO Kulams VALUES (6,'Choose',1,1),(7,'காடை குலம்',2,1),(8,'விளையன் குலம்',3,1),(9,'செல்லன் குலம்',4,1);

-- address tree: state > district > taluk > panchayat > village (Kukkiramams)
CREATE TABLE States(StateId INT PRIMARY KEY, StateName NVARCHAR(100), ShowId INT, IsVisible BIT);
INSERT INTO States VALUES (1,'Tamil Nadu',1,1),(2,'Karnataka',2,1),(3,'Kerala',3,1);
CREATE TABLE Districts(DistrictId INT PRIMARY KEY, DistrictName NVARCHAR(100), ShowId INT, isVisible BIT, StateId INT);
INSERT INTO Districts VALUES (11,'Erode',1,1,1),(12,'Tiruppur',2,1,1),(13,'Coimbatore',3,1,1),(21,'Bengaluru Urban',1,1,2),
 (22,'Mysuru',2,1,2),(31,'Palakkad',1,1,3);
CREATE TABLE Taulks(TaulkId INT PRIMARY KEY, TaulkName NVARCHAR(100), ShowId INT, isVisible BIT, DistrictId INT);
INSERT INTO Taulks VALUES (111,'Gobichettipalayam',1,1,11),(112,'Bhavani',2,1,11),(121,'Avinashi',1,1,12),(131,'Pollachi',1,1,13),
 (211,'Bengaluru North',1,1,21),(221,'Mysuru Taluk',1,1,22),(311,'Chittur',1,1,31);
CREATE TABLE Panchayats(PanchayatId INT PRIMARY KEY, PanchayatName NVARCHAR(100), ShowId INT, IsVisible BIT, TaulkId INT);
INSERT INTO Panchayats VALUES (1111,'Kugalur',1,1,111),(1112,'Pudukkaraipudur',2,1,111),(1121,'Ammapettai',1,1,112),
 (1211,'Karuvalur',1,1,121),(1311,'Kottur',1,1,131),(2111,'Yelahanka',1,1,211),(2211,'Hootagalli',1,1,221),(3111,'Kozhinjampara',1,1,311);
CREATE TABLE Kukkiramams(KId INT PRIMARY KEY, KName NVARCHAR(100), PostOffice NVARCHAR(100), PinCode VARCHAR(10), VTPanchayatId INT,
 Latitude VARCHAR(20) NULL, Longitude VARCHAR(20) NULL);
INSERT INTO Kukkiramams VALUES (11111,'Kugalur','Kugalur','638313',1111,'11.4541','77.3812'),(11112,'Ponnachiputhur','Kugalur','638313',1111,NULL,NULL),
 (11121,'Pudukkaraipudur','Gobichettipalayam','638476',1112,NULL,NULL),(11211,'Ammapettai','Ammapettai','638311',1121,'11.6224','77.7412'),
 (12111,'Karuvalur','Karuvalur','641655',1211,NULL,NULL),(13111,'Kottur','Kottur Malayandipattinam','642114',1311,NULL,NULL),
 (21111,'Yelahanka New Town','Yelahanka','560064',2111,'13.1007','77.5963'),(22111,'Hootagalli','Hootagalli','570018',2211,NULL,NULL),
 (31111,'Kozhinjampara','Kozhinjampara','678555',3111,NULL,NULL);

-- members (ledgers), office bearers, home screen
CREATE TABLE Ledgers(LedgerId DECIMAL(18,0) PRIMARY KEY, LedgerName NVARCHAR(200), MemberId VARCHAR(20), MobileNo1 VARCHAR(20) NULL,
 KulamId INT, PhotoPath VARCHAR(200));
INSERT INTO Ledgers VALUES (1001,'Ramasamy K','M1001','9876543210',7,'emp_11.png'),(1002,'Palanisamy S','M1002','9876500002',8,'emp_21.png'),
 (1003,'Subramaniam V','M1003',NULL,7,'ob_1003.png'),(1004,'Muthusamy P','M1004',NULL,8,'ob_1004.png'),
 (1005,'Chinnasamy R','M1005',NULL,9,'ob_1005.png'),(1006,'Velusamy N','M1006',NULL,7,'ob_1006.png');
CREATE TABLE HomeScreenMessages(homescreenmessagetitle NVARCHAR(200), homescreenmessagetext NVARCHAR(1000), homescreenmessagetext2 NVARCHAR(1000));
INSERT INTO HomeScreenMessages VALUES ('Welcome to Soliyamman Kudipattukararkal trust','The annual Thiruvizha is coming soon: see upcoming events.',
 'Subscriptions and annadhanam donations can be paid in the app.');
CREATE TABLE TrustDesignations(DId INT PRIMARY KEY, Designation NVARCHAR(100));
INSERT INTO TrustDesignations VALUES (1,'President'),(2,'Vice President'),(3,'Secretary'),(4,'Joint Secretary'),(5,'Treasurer'),
 (6,'Executive Member'),(7,'Auditor');
CREATE TABLE officebearers(OBId INT PRIMARY KEY, LedgerId DECIMAL(18,0), DId INT, ShowInAPP BIT);
INSERT INTO officebearers VALUES (1,1003,1,1),(2,1002,2,0),(3,1004,3,1),(4,1005,5,1),(5,1001,6,1),(6,1006,7,0);
CREATE TABLE HomeCoverStories(HCSId INT PRIMARY KEY, CoverStoryName NVARCHAR(200), ShortDesc NVARCHAR(500), FirstDetailedDescription NVARCHAR(4000),
 SecondDetailedDescription NVARCHAR(4000), ThirdDetailedDescription NVARCHAR(4000), CoverStoryImageFileName VARCHAR(200),
 ArticleImageFileName1 VARCHAR(200), ArticleImageFileName2 VARCHAR(200), ShowIndex INT, isActive VARCHAR(5));
INSERT INTO HomeCoverStories VALUES
 (1,'Temple History','How our kula deivam temple began','The temple was built by the families of the kudipattu.','It was rebuilt in stone in 1952.','Records are kept by the trust.','cover_1.png','article_1.png','article_2.png',2,'True'),
 (2,'Kumbabishekam 2023','The consecration after the renovation','Thousands took part in the Kumbabishekam.','The yagasalai ran for four days.','Thanks to every donor.','cover_2.png','article_2.png','article_3.png',1,'True'),
 (3,'Annadhanam Service','Free meals on every festival day','Annadhanam is served on festival days.','Members may sponsor a day.','Book a slot in the app.','cover_3.png','article_3.png','article_1.png',4,'True'),
 (4,'Old Festival Photos','Archive','Photos from past years.','','','cover_4.png','article_1.png','article_2.png',6,'False'),
 (5,'Thiruvizha Celebrations','The annual festival','The flag is hoisted on the first day.','The ther procession is on the ninth day.','Prasadam is given to all.','cover_5.png','article_2.png','article_3.png',3,'True'),
 (6,'Youth Wing','Young members serve the temple','The youth wing helps at every festival.','They run the blood donation camp.','Join them.','cover_6.png','article_3.png','article_1.png',5,'True');
CREATE TABLE AppRegNew(ARId INT IDENTITY PRIMARY KEY, Token VARCHAR(500), LedgerId DECIMAL(18,0), DeviceIMEI VARCHAR(100),
 RegisteredOn TIMESTAMP DEFAULT CURRENT_TIMESTAMP);

-- families: address (FamilyInfo) and members; change requests wait (Status 'W') until the trust office acts,
-- a later request for the same member replaces ('R') the waiting one
CREATE TABLE FamilyInfo(LedgerId DECIMAL(18,0) PRIMARY KEY, FamilyName NVARCHAR(200), FatheRorHusbandName NVARCHAR(200), KulamId INT,
 AddLine1 NVARCHAR(200), AddLine2 NVARCHAR(200), StateId INT, DistrictId INT, TaulkId INT, VTPanchayatId INT, KukKiramamid INT,
 isCPAddressSame BIT, tempAddLine1 NVARCHAR(200), tempAddLine2 NVARCHAR(200), tempStateId INT, tempDistrictId INT, tempTaulkId INT,
 tempPanchayatId INT, tempKukKiramamid INT);
INSERT INTO FamilyInfo VALUES
 (1001,'Kugalur Ramasamy family','Kandasamy',7,'12, Temple Street','Kugalur',1,11,111,1111,11111,1,'12, Temple Street','Kugalur',1,11,111,1111,11111),
 (1002,'Karuvalur Palanisamy family','Subbaiyan',8,'4/56, Main Road','Karuvalur',1,12,121,1211,12111,0,'221, 3rd Cross, Yelahanka New Town','Bengaluru',2,21,211,2111,21111);
CREATE TABLE FamilyMembers(MemberId INT IDENTITY(101,1) PRIMARY KEY, EMPId DECIMAL(18,0), SNo INT, Name NVARCHAR(200), RelationshipId INT,
 DOB DATE NULL, GenderId INT, Age INT, BGId INT, MobileNo VARCHAR(20), MobileNo2 VARCHAR(20), EMail VARCHAR(200), AadhaarNo VARCHAR(20),
 ImagePath VARCHAR(200) NULL, EduQualification NVARCHAR(200), Profession NVARCHAR(200), RasiId INT, StarId INT);
INSERT INTO FamilyMembers VALUES
 (11,1001,1,'Ramasamy K',-1,'1968-04-12',1,0,1,'9876543210','','ramasamy@example.com','234523452345','emp_11.png','B.Sc','Farmer',1,1),
 (12,1001,2,'Saraswathi R',1,'1974-09-03',2,0,3,'9876543211','','','345634563456','emp_12.png','SSLC','Home maker',2,4),
 (13,1001,3,'Karthik R',3,'1999-01-25',1,0,5,'','','karthik@example.com','','emp_13.png','B.E','Software engineer',3,7),
 (21,1002,1,'Palanisamy S',-1,'1960-11-30',1,0,7,'9876500002','','palanisamy@example.com','456745674567','emp_21.png','HSC','Textile trader',4,9),
 (22,1002,2,'Meena P',1,'1965-06-18',2,0,2,'','','','','emp_22.png','B.A','Teacher',5,11);
CREATE TABLE FamilyDetailsUpdateRequests(RId INT IDENTITY(1,1) PRIMARY KEY, LedgerID DECIMAL(18,0), KulamID INT, AddLine1 NVARCHAR(200),
 AddLine2 NVARCHAR(200), FamilyName NVARCHAR(200), StateID INT, DistrictID INT, TalukID INT, PanchayatID INT, KKID INT,
 IsCommunicationAddressAvaiable BIT, TempAddLine1 NVARCHAR(200), TempAddLine2 NVARCHAR(200), TempStateID INT, TempDistrictID INT,
 TempTalukID INT, TempPanchayatID INT, TempKKID INT, RaisedOn TIMESTAMP, Status CHAR(1) DEFAULT 'W');
CREATE TABLE FamilyMembersUpdateRequests(RId INT IDENTITY(1,1) PRIMARY KEY, LedgerID DECIMAL(18,0), MemberType VARCHAR(10),
 MemberID DECIMAL(18,0), SNO INT, ImageFileName VARCHAR(200), Name NVARCHAR(200), RelationshipID INT, GenderID INT, DOB DATE NULL,
 BloodGroupID INT, EMail VARCHAR(200), MobileNo VARCHAR(20), AadharNo VARCHAR(20), EducationalQualification NVARCHAR(200),
 Profession NVARCHAR(200), RasiId INT, StarId INT, ismarkedfordelete BIT, isNewMemberRequest BIT, RIdtoOverRided INT,
 RaisedOn TIMESTAMP, Status CHAR(1) DEFAULT 'W');
INSERT INTO FamilyMembersUpdateRequests(LedgerID,MemberType,MemberID,SNO,ImageFileName,Name,RelationshipID,GenderID,DOB,BloodGroupID,EMail,
 MobileNo,AadharNo,EducationalQualification,Profession,RasiId,StarId,ismarkedfordelete,isNewMemberRequest,RIdtoOverRided,RaisedOn)
 VALUES (1002,'Member',22,2,'emp_22.png','Meena P',1,2,'1965-06-18',2,'meena@example.com','9876500022','','B.A','Teacher',5,11,0,0,0,
 DATEADD(DAY,-2,CURRENT_TIMESTAMP));
CREATE TABLE ImageUploads(IUId INT IDENTITY(1,1) PRIMARY KEY, Dummy VARCHAR(50), UploadedOn TIMESTAMP DEFAULT CURRENT_TIMESTAMP);

-- subscriptions (Paid adds the paid CollectionEntries of the subscription)
CREATE TABLE Subscriptions(SubId INT PRIMARY KEY, SubName NVARCHAR(200), SubsAccLedgerId INT);
INSERT INTO Subscriptions VALUES (1,'Annual subscription',5001),(2,'Thirupani (renovation) donation',5002),(3,'Thiruvizha vari',5003);
CREATE TABLE SubscriptionDues(LedgerId DECIMAL(18,0), SubId INT, SubAmount DECIMAL(18,2), PaidAmount DECIMAL(18,2), PRIMARY KEY(LedgerId,SubId));
INSERT INTO SubscriptionDues VALUES (1001,1,1200,1200),(1001,2,5000,2000),(1001,3,1500,0),(1002,1,1200,600),(1002,3,1500,1500);

-- ubayam (annadhanam) events, their slots (dates not in insert order) and bookings
CREATE TABLE Ubyamevents(UEId INT PRIMARY KEY, EventName NVARCHAR(200), Estimate DECIMAL(18,2), MACB DECIMAL(18,2), isActive BIT);
INSERT INTO Ubyamevents VALUES (1,'Annadhanam - full day',25000,5000,1),(2,'Abishekam',5000,1000,1),(3,'Deepa Aradhanai',3000,500,0);
CREATE TABLE UbayamSlots(SlotId INT PRIMARY KEY, UEId INT, SlotDate DATE, TimeFrom TIME, TimeTo TIME, Estimate DECIMAL(18,2), MACB DECIMAL(18,2));
INSERT INTO UbayamSlots VALUES (1,1,DATEADD(DAY,10,CURRENT_DATE),'06:00:00','14:00:00',25000,5000),(2,1,DATEADD(DAY,3,CURRENT_DATE),'06:00:00','14:00:00',25000,5000),
 (3,1,DATEADD(DAY,20,CURRENT_DATE),'06:00:00','14:00:00',25000,5000),(4,1,DATEADD(DAY,1,CURRENT_DATE),'11:30:00','15:00:00',20000,4000),
 (5,2,DATEADD(DAY,7,CURRENT_DATE),'06:00:00','08:00:00',5000,1000),(6,2,DATEADD(DAY,2,CURRENT_DATE),'17:30:00','19:00:00',5000,1000),
 (7,2,DATEADD(DAY,14,CURRENT_DATE),'06:00:00','08:00:00',5000,1000);
CREATE TABLE UbayamBookings(BId INT PRIMARY KEY, SlotId INT, LedgerId DECIMAL(18,0) NULL, isNonMember BIT, isGroup BIT,
 NMorGroupName NVARCHAR(200), NMorGroupAddress NVARCHAR(500), NMorGroupContactNo VARCHAR(20), AdvanceCollected DECIMAL(18,2),
 BookedByLedgerId DECIMAL(18,0), Bookedon TIMESTAMP);
INSERT INTO UbayamBookings VALUES (1,2,1001,0,0,NULL,NULL,NULL,5000,1001,DATEADD(DAY,-5,CURRENT_DATE)),
 (2,3,NULL,0,1,'Erode Weavers Group','Erode','9443000001',5000,1003,DATEADD(DAY,-2,CURRENT_DATE)),
 (3,6,NULL,1,0,'Arun Kumar','Chennai','9443000002',1000,1004,DATEADD(DAY,-1,CURRENT_DATE));

-- upcoming events (past ones too), albums, meetings, required materials
CREATE TABLE UpcomingEvents(UEEventID INT PRIMARY KEY, UEName NVARCHAR(200), UEDate DATE, UETiming VARCHAR(50), UEDescription NVARCHAR(2000),
 ListImageName VARCHAR(200), isInvitationAvailable BIT, InvitaionImageName VARCHAR(200) NULL);
INSERT INTO UpcomingEvents VALUES (1,'Panguni Uthiram',DATEADD(DAY,5,CURRENT_DATE),'06:00 AM - 12:00 PM','Abishekam and annadhanam.','ue_1.png',1,'inv_1.png'),
 (2,'Thai Poosam',DATEADD(DAY,-20,CURRENT_DATE),'06:00 AM','Kavadi procession.','ue_2.png',0,NULL),
 (3,'Pournami Pooja',CURRENT_DATE,'06:30 PM','Full moon pooja.','ue_3.png',0,NULL),
 (4,'Annual Thiruvizha',DATEADD(DAY,40,CURRENT_DATE),'All day','Ten days of festival.','ue_4.png',1,'inv_4.png'),
 (5,'Pradosham',DATEADD(DAY,-1,CURRENT_DATE),'04:30 PM','Pradosha pooja.','ue_5.png',0,NULL),
 (6,'Amavasai Annadhanam',DATEADD(DAY,2,CURRENT_DATE),'12:00 PM','Annadhanam for all.','ue_6.png',1,'inv_6.png');
CREATE TABLE Albums(AlbumId INT PRIMARY KEY, AlbumName NVARCHAR(200), DisplayIndex INT, IsVisible VARCHAR(5));
INSERT INTO Albums VALUES (1,'Kumbabishekam 2023',2,'True'),(2,'Thiruvizha',1,'True'),(3,'Renovation work',3,'False'),(4,'Empty album',4,'True');
CREATE TABLE AlbumImages(AIUId DECIMAL(18,0) PRIMARY KEY, SNo INT, AlbumId INT, ImageFileName VARCHAR(200), ImageCaption NVARCHAR(200));
INSERT INTO AlbumImages VALUES (1,1,1,'album_1_1.png','Gopuram'),(2,2,1,'album_1_2.png','Yagasalai'),(3,1,2,'album_2_1.png','Ther'),
 (4,2,2,'album_2_2.png','Procession'),(5,1,3,'album_3_1.png','Scaffolding');
CREATE TABLE Meetings(MeetingId INT PRIMARY KEY, MeetDescription NVARCHAR(500), MDate DATE, MTiming VARCHAR(50));
INSERT INTO Meetings VALUES (1,'General body meeting',DATEADD(DAY,-90,CURRENT_DATE),'10:00 AM'),(2,'Festival planning',DATEADD(DAY,-45,CURRENT_DATE),'06:00 PM'),
 (3,'Annual accounts',DATEADD(DAY,-10,CURRENT_DATE),'10:30 AM'),(4,'Executive committee',DATEADD(DAY,-5,CURRENT_DATE),'07:00 PM');
CREATE TABLE MeetingAttendance(MeetingId INT, LedgerId DECIMAL(18,0), AttStatus BIT, PRIMARY KEY(MeetingId,LedgerId));
INSERT INTO MeetingAttendance VALUES (1,1001,1),(2,1001,0),(3,1001,1),(1,1002,1),(3,1002,0),(4,1003,1);
CREATE TABLE RequiredMaterials(RMId INT PRIMARY KEY, RMDesc NVARCHAR(200), ShowId INT, isActive BIT);
INSERT INTO RequiredMaterials VALUES (1,'Rice - 25 kg bags',3,1),(2,'Ghee - 1 litre',1,1),(3,'Camphor boxes',4,0),(4,'Coconuts',2,1),
 (5,'Flower garlands',5,1),(6,'Brass lamps',6,0);

-- tables of the web stand-in (standin.TrustWebServer)
CREATE TABLE Notifications(notificationid INT PRIMARY KEY, CustomerLedgerId DECIMAL(18,2) NULL /* NULL = sent to every member */,
 msgtitle NVARCHAR(200), msgbody NVARCHAR(2000), msgdatetime VARCHAR(30), thumbnail VARCHAR(300) NULL);
INSERT INTO Notifications VALUES (1,1001,'Thiruvizha schedule','The flag hoisting is on Friday at 6 AM.','2025-03-01 09:00:00','note_1.png'),
 (2,1001,'Subscription due','Your Thirupani donation balance is Rs. 3000.','2025-03-05 10:30:00','http://members.example/notificationimages/note_2.png'),
 (3,1001,'Thank you','Thank you for attending the annual accounts meeting.','2025-03-10 18:15:00',NULL),
 (4,1002,'Booking confirmed','Your abishekam slot is confirmed.','2025-03-06 11:00:00','note_4.png'),
 (5,NULL,'Pournami Pooja','All members are invited to the full moon pooja.','2025-03-12 07:00:00','note_5.png');
CREATE TABLE SmsOutbox(MobileNo VARCHAR(20) PRIMARY KEY, Message NVARCHAR(500), SentOn TIMESTAMP);
CREATE TABLE GatewayPayments(GWPId INT IDENTITY PRIMARY KEY, GWD VARCHAR(200), CreatedOn TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE PaymentRequests(TransactionId VARCHAR(30), MemberLedgerId DECIMAL(18,2), Amount DECIMAL(18,2), SubId VARCHAR(10),
 Purpose NVARCHAR(200), MemberName NVARCHAR(200), Msg VARCHAR(2000), CreatedOn TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE CollectionEntries(EntryId INT IDENTITY PRIMARY KEY, MemberLedgerId DECIMAL(18,2), Kind VARCHAR(20), TxnRefNo VARCHAR(40),
 Amount DECIMAL(18,2), SubId VARCHAR(10), Paid BOOLEAN, Msg VARCHAR(2000), EnteredOn TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE ImageFiles(FileName VARCHAR(200) PRIMARY KEY, Content VARBINARY);
-- a small solid-colour 16x16 PNG for every image file name above
INSERT INTO ImageFiles VALUES
 ('emp_11.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da63f8949040126218d530aa61f86a00004c07b2102dbf02890000000049454e44ae426082'),
 ('emp_21.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da6338adc840126218d530aa61f86a00004346ec01baf4deaa0000000049454e44ae426082'),
 ('ob_1003.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da63589ae444126218d530aa61f86a00004b984910d75ae47d0000000049454e44ae426082'),
 ('ob_1004.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da63f854ca40126218d530aa61f86a0000cd4a6710908a492f0000000049454e44ae426082'),
 ('ob_1005.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da6338bd209024c430aa6154c3f0d5000084e8bc1058e9b0c30000000049454e44ae426082'),
 ('ob_1006.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da6358dac640126218d530aa61f86a00009ae62b10d435e8240000000049454e44ae426082'),
 ('cover_1.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da63f8f42e8124c430aa6154c3f0d50000c8be401f5550bd080000000049454e44ae426082'),
 ('article_1.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da63d8709a8124c430aa6154c3f0d500002d1b7b10b47e61130000000049454e44ae426082'),
 ('article_2.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da63e858ea44126218d530aa61f86a000061fe6f1068900f2b0000000049454e44ae426082'),
 ('cover_2.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da6368fac440126218d530aa61f86a000046767410c43b72870000000049454e44ae426082'),
 ('article_3.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da63a83f1d48126218d530aa61f86a0000adeb9b102c539fb30000000049454e44ae426082'),
 ('cover_3.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da63505eca40126218d530aa61f86a000077fec801c48c47870000000049454e44ae426082'),
 ('cover_4.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da63c8f89440126218d530aa61f86a000002bbba10ef157b700000000049454e44ae426082'),
 ('cover_5.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000154944415478da6360382d461a1ad530aa61f86a00008938e1017db246400000000049454e44ae426082'),
 ('cover_6.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da63705a1a4b126218d530aa61f86a0000252044105875d2ef0000000049454e44ae426082'),
 ('emp_12.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000154944415478da6360f894411a1ad530aa61f86a00008a0f5a102ff74af50000000049454e44ae426082'),
 ('emp_13.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da63083c3d8b24c430aa6154c3f0d500009152b610c0e4b6100000000049454e44ae426082'),
 ('emp_22.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000154944415478da6360585a4b1a1ad530aa61f86a0000b0052210fb314db90000000049454e44ae426082'),
 ('ue_1.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da6348f8f48c24c430aa6154c3f0d500006ffb381f6c8866440000000049454e44ae426082'),
 ('inv_1.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000154944415478da6360d87d9a3434aa6154c3f0d500008afc86105cf0a78f0000000049454e44ae426082'),
 ('ue_2.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da6370ea5d4a126218d530aa61f86a000061677410e8a23ab40000000049454e44ae426082'),
 ('ue_3.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000154944415478da636098f0893434aa6154c3f0d5000043a282100815ffd20000000049454e44ae426082'),
 ('ue_4.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da63086c3b4d126218d530aa61f86a0000be81a21014c8a3340000000049454e44ae426082'),
 ('inv_4.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000154944415478da6360d0594a1a1ad530aa61f86a000078c1d10147e0cc2c0000000049454e44ae426082'),
 ('ue_5.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da634828f844126218d530aa61f86a0000a960c21081ddad2a0000000049454e44ae426082'),
 ('ue_6.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da63e066384d126218d530aa61f86a00000639d6019f83370b0000000049454e44ae426082'),
 ('inv_6.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da6308775a4a126218d530aa61f86a0000c18a3e102cfb72470000000049454e44ae426082'),
 ('album_1_1.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da638866f844126218d530aa61f86a000071e34d1049ec4b900000000049454e44ae426082'),
 ('album_1_2.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da63981c789a24c430aa6154c3f0d50000e9adaf107e45de8b0000000049454e44ae426082'),
 ('album_2_1.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da632861584a126218d530aa61f86a000033421910978adfb80000000049454e44ae426082'),
 ('album_2_2.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da63b897f08924c430aa6154c3f0d50000a147301f04bd9d8a0000000049454e44ae426082'),
 ('album_3_1.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da6338cd708c24c430aa6154c3f0d50000340a91100dad25ef0000000049454e44ae426082'),
 ('note_1.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da6358ea348924c430aa6154c3f0d500007fdf7910dfaec3a90000000049454e44ae426082'),
 ('note_2.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da63f8c4309724c430aa6154c3f0d5000073dd8f10994905430000000049454e44ae426082'),
 ('note_4.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da63381dd84b126218d530aa61f86a00002f35a910ea096bc30000000049454e44ae426082'),
 ('note_5.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da6358ca604a126218d530aa61f86a000056a2da011121c4a60000000049454e44ae426082'),
 ('nophoto.png',X'89504e470d0a1a0a0000000d494844520000001000000010080200000090916836000000164944415478da63f8945041126218d530aa61f86a0000f623ca10ce708e380000000049454e44ae426082');
